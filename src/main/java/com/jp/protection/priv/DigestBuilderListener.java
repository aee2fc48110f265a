/*
 * Callback contract for DigestBuilder: it reports the start of each build, its finish with a
 * success flag, and errors as messages or throwables.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.DigestBuildConfig;

import java.util.EventListener;

public interface DigestBuilderListener extends EventListener {
	public void buildStarted(DigestBuilder builder, DigestBuildConfig dbCfg);
	public void buildFinished(DigestBuilder builder, DigestBuildConfig dbCfg, boolean success);
	public void onError(DigestBuilder builder, String message);
	public void onError(DigestBuilder builder, Throwable t);
}
