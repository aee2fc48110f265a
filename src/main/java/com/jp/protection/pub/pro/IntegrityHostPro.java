package com.jp.protection.pub.pro;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Collects the bytes of a product's parts into one message digest; errors are reported, not thrown.
 */
public class IntegrityHostPro {
	protected String fAlgorithm;
	protected MessageDigest fDigest;

	public void setAlgorithm(String algorithm) {
		fAlgorithm = algorithm;
	}

	// a new digest of the algorithm; none when the algorithm is unknown
	public void resetDigest() {
		try {
			fDigest = MessageDigest.getInstance(fAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			fDigest = null;
			error(e);
		}
	}

	public void updateDigest(byte[] bytes) {
		if (fDigest != null) {
			fDigest.update(bytes);
		}
	}

	protected void updateDigest(File[] files) {
		for (int i = 0; i < files.length; i++) {
			try {
				updateDigest(Files.readAllBytes(files[i].toPath()));
			} catch (IOException e) {
				error(e);
			}
		}
	}

	public byte[] getDigest() {
		return fDigest != null ? fDigest.digest() : null;
	}

	protected void error(String msg) {
		System.err.println(msg);
	}

	protected void error(Throwable t) {
		t.printStackTrace();
	}
}
