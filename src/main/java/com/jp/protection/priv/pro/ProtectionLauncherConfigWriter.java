/*
 * The stream stays open after the write. The method flushes the object stream's buffer into it and
 * leaves closing to the caller.
 */
package com.jp.protection.priv.pro;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a ProtectionLauncherConfig as a serialized object.
 */
public class ProtectionLauncherConfigWriter {

	public void write(ProtectionLauncherConfig config, OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(config);
		oos.flush();
	}
}
