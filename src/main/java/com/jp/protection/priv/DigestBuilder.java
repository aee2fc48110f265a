/*
 * Computes one digest over the files and archive entries a Product lists, using a single reusable
 * integrity host that is reset at the start of each build. buildDigest fires a start event, checks
 * the product's runtime config, walks configured copies of the entries and feeds each one's bytes
 * into the host, then reads the digest back. Zip archives opened along the way are cached by
 * archive name and closed after every build. Listeners receive start, finish and error events; the
 * listener Vector is replaced rather than changed in place, so firing works on a stable snapshot.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.DigestRuntimeConfig;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.pro.IntegrityHostPro;

import dev.util.StreamUtil;
import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DigestBuilder {

	protected Product		fProduct;
	/**
	 * Created lazily by getCRCHost and reused for every build.
	 */
	protected IntegrityHostExt fCRCHost;

	// use a single instance of the host and reset it for each use
	protected class IntegrityHostExt extends IntegrityHostPro {
		// override to make the super update accessible
		@Override
		public void updateDigest(File[] _aFiles) {
			super.updateDigest(_aFiles);
		}
		
		// Push errors up the trail!
		@Override
		protected void error(String _msg) {
			// Keeps the base handling, then also routes the message to this builder's listeners.
			super.error(_msg);
            // Report at the product builder level
			DigestBuilder.this.fireOnError(_msg);
		}
		
		// Push errors up the trail!
		@Override
		protected void error(Throwable t) {
			super.error(t);
			// Report at the product builder level
			DigestBuilder.this.fireOnError(t);
		}
	}

	public DigestBuilder(Product pro) {
		fProduct = pro;
	}

	public Product getProduct() {
		return fProduct;
	}

	/**
	 * Order of precedence: the explicit name, then the config's name, then the runtime config
	 * value. For example, with both names empty and target type 1, the empty name is returned as
	 * is.
	 */
	public String getTargetName(DigestBuildConfig cfg, String targetName) {
		String name = targetName;

		// fall back to the target name of the build config
		if (StringUtils.noValue(name)) {
			name = cfg.getTargetName();
		}

		if (StringUtils.noValue(name)) {
			// otherwise use the product runtime config value unless target type is 1
			if (cfg.getTargetType() != 1) {
				name = fProduct.getDigestRuntimeConfig().getValue();
			}
		}

		return name;
	}

	protected IntegrityHostExt getCRCHost() {
		// The algorithm is read from the product only when the host is first created, so later
		// changes to the product's algorithm do not reach this host.
		if (fCRCHost == null) {
			fCRCHost = new IntegrityHostExt();
			fCRCHost.setAlgorithm( fProduct.getDigestAlgorithm());
		}

		return fCRCHost;
	}

	// -------------------------------------------------------------

	
	
	// apply to copies of the entries not the master - !!!
	protected List applyBuildConfig(List entries, DigestBuildConfig cfg) {
		// Each entry is cloned so the archive name replacement below never changes the product's
		// own entries.
		List copy = new ArrayList();

		Iterator it = entries.iterator();
		while (it.hasNext()) {
			DigestEntryBase entry = (DigestEntryBase) ((DigestEntryBase) it.next()).clone();

			// apply any parent replacements
			if (cfg != null) {
				// The parent map is keyed by the entry's current archive name; entries with no
				// mapping keep their archive.
				DigestBuildConfig.ParentMapEntry pe = (DigestBuildConfig.ParentMapEntry) cfg.getParentMapEntries()
						.get(entry.getArchiveName());
				if (pe != null) {
					entry.setArchiveName(pe.getNewParent());
				}
			}

			copy.add(entry);
		}

		return copy;
	}

	// close all the zip files used
	protected void releaseBuildDigestResources() throws IOException {
		Iterator it = fEntryZipFileMap.values().iterator();
		while (it.hasNext()) {
			ZipFile f = (ZipFile) it.next();
			f.close();
		}
		// Clearing the map makes the next build reopen archives instead of using closed ZipFile
		// objects.
		fEntryZipFileMap.clear();
	}

	// ----------------------------------------------------------------
	
	protected HashMap fEntryZipFileMap = new HashMap();

	/**
	 * Never changed in place: add and remove swap in a modified clone. It is transient, so it is
	 * not serialized.
	 */
	transient Vector fCRCBuilderListeners;

	// error message texts, stored encoded
	private static final String[] MESSAGES = {
			decode(""),
			decode(""),
			decode("")
	};

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each char is XORed with one of five keys picked by its index modulo 5, so running the
		// routine twice gives back the input.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 23;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	protected ZipFile getZipFile(DigestEntryBase entry) throws IOException {
		ZipFile file = (ZipFile) fEntryZipFileMap.get(entry.getArchiveName());

		// An unreadable archive is not cached, so each later entry from it reports the error again
		// and gets null.
		if (file == null) {
			File f = new File(entry.getArchiveName());
			if (f.canRead()) {
				file = new ZipFile(f);
				fEntryZipFileMap.put(entry.getArchiveName(), file);
			} else {
				cantReadFileError(f);
			}
		}

		return file;
	}
	
	private void cantReadFileError(File file) {	
		fireOnError(MESSAGES[2] + file.getAbsolutePath());
	}

	// --------------------------------------------------------------------------------

	public byte[] build(DigestBuildConfig cfg) throws IOException {
		return build(cfg, null);
	}

	/**
	 * Simplest way: builds the digest and returns the byte[] from
	 * the digest algo
	 */
	public byte[] build(DigestBuildConfig dbCfg, String targetName) throws IOException {
		// Produces the same result as buildDigest; targetName takes no part in it.
		return buildDigest(dbCfg);
	}

	public byte[] buildDigest(DigestBuildConfig dbCfg) throws IOException {
		byte[] crc = null;
		boolean ok = false;

		// The start event fires before the runtime config check, so listeners see a start and a
		// finish even when the check fails.
		fireBuildStarted(dbCfg);
		try {
			// make sure it's all set
			if (fProduct.getDigestRuntimeConfig().getType() != DigestRuntimeConfig.TYPE_SOURCE) {
				fireOnError(MESSAGES[0]);
				// Returning here still runs the finally block, so the finish event reports failure
				// and cached archives are closed.
				return crc;
			}

			// set okay flag
			ok = buildDigestImpl(dbCfg);

			if (ok) {
				// get computed digest from the host
				crc = getCRCHost().getDigest();
			}
		} catch (IOException e) {
			// Listeners are told of the failure before the exception goes on to the caller.
			fireOnError(e);
			throw e;
		} finally {
			// Runs on success, early return and exception alike, so a finish event follows every
			// start event.
			fireBuildFinished(dbCfg, ok);

			// close any open jar files used for jar entries
			releaseBuildDigestResources();
		}

		return crc;
	}

	// iterates over the applied entry mappings and collects the entry CRC's into
	// the host
	protected boolean buildDigestImpl(DigestBuildConfig dbCfg) throws IOException {
		// If the entry list is empty, ok stays false and buildDigest returns null.
		boolean ok = false;

		// reset the host
		IntegrityHostExt host = getCRCHost();
		host.resetDigest();

		// create a cfg'd list of entries from the product list
		List entries = applyBuildConfig(fProduct.getDigestEntries(), dbCfg);

		Iterator it = entries.iterator();
		while (it.hasNext()) {
			DigestEntryBase entry = (DigestEntryBase) it.next();
			switch (entry.getType()) {
			case DigestEntryBase.TYPE_JAR_ENTRY:
			case DigestEntryBase.TYPE_CLASSES_ENTRY:
				File entryFile = new File(entry.getArchiveName());
				// A classes or jar entry whose archive name is a directory is read as a plain file
				// under that directory.
				if (entryFile.isDirectory()) {
					ok = buildFile(host, entry);
				} else {
					ok = buildJar(host, entry, dbCfg);
				}
				break;

			case DigestEntryBase.TYPE_FILE:
				ok = buildFile(host, entry);
				// A type not listed keeps ok from the previous entry: after a successful entry it
				// is skipped, as the first entry it stops the loop.
				break;
			}

			// break at first not OK
			if (!ok) {
				break;
			}
		}

		return ok;
	}

	protected String getObfuscatedName(String name, DigestBuildConfig dbCfg) {
		// Returns the name unchanged; subclasses can override it to change the name used for the
		// zip lookup.
		return name;
	}

	// builds the CRC for the jar entries
	protected boolean buildJar(IntegrityHostExt host, DigestEntryBase entry, DigestBuildConfig dbCfg) throws IOException {
		boolean ok = false;
		String fullname = entry.getEntryName();
		// Zip entry names have no leading slash, so "/com/a.class" is looked up as "com/a.class".
		if (fullname.startsWith("/"))
			fullname = fullname.substring(1);

		ZipFile jar = getZipFile(entry);
		if (jar != null) {
			ZipEntry zEntry = jar.getEntry(getObfuscatedName(fullname, dbCfg));

			if (zEntry != null) {
				InputStream in = jar.getInputStream(zEntry);
				try {
					// The whole entry is read into memory before it is added to the digest.
					byte[] bb = StreamUtil.readB(in);
					host.updateDigest(bb);
					ok = true;
				} finally {
					in.close();
				}
			} else {
				fireOnError(MESSAGES[1] + fullname);
			}
		}

		return ok;
	}

	protected boolean buildFile(IntegrityHostExt host, DigestEntryBase entry) {
		boolean ok = false;
		// The entry name is resolved relative to the archive name, used here as the parent
		// directory.
		File f = new File(entry.getArchiveName(), entry.getEntryName());
		if (f.canRead()) {
			host.updateDigest(new File[] { f });
			ok = true;
		} else {
			cantReadFileError(f);
		}

		return ok;
	}

	// -----------------------------------------------------------
	// event handling

	public synchronized void addDigestBuilderListener(DigestBuilderListener l) {
		// A new Vector with room for two listeners is made when none exists; a listener already
		// present is not added twice.
		Vector v = fCRCBuilderListeners == null ? new Vector(2) : (Vector) fCRCBuilderListeners.clone();

		if (!v.contains(l)) {
			v.addElement(l);
			fCRCBuilderListeners = v;
		}
	}

	public synchronized void removeDigestBuilderListener(DigestBuilderListener l) {
		if (fCRCBuilderListeners != null && fCRCBuilderListeners.contains(l)) {
			Vector v = (Vector) fCRCBuilderListeners.clone();
			v.removeElement(l);
			fCRCBuilderListeners = v;
		}
	}

	protected void fireBuildStarted(DigestBuildConfig cfg) {
		if (fCRCBuilderListeners != null) {
			// Copying the field to a local means a listener added or removed during the loop does
			// not affect this pass; the same holds for the other fire methods.
			Vector listeners = fCRCBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				DigestBuilderListener l = (DigestBuilderListener) listeners.elementAt(i);
				l.buildStarted(this, cfg);
			}
		}
	}

	protected void fireBuildFinished(DigestBuildConfig cfg, boolean success) {
		if (fCRCBuilderListeners != null) {
			Vector listeners = fCRCBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				DigestBuilderListener l = (DigestBuilderListener) listeners.elementAt(i);
				l.buildFinished(this, cfg, success);
			}
		}
	}

	protected void fireOnError(String message) {
		if (fCRCBuilderListeners != null) {
			Vector listeners = fCRCBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				DigestBuilderListener l = (DigestBuilderListener) listeners.elementAt(i);
				l.onError(this, message);
			}
		}
	}

	protected void fireOnError(Throwable t) {
		if (fCRCBuilderListeners != null) {
			Vector listeners = fCRCBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				DigestBuilderListener l = (DigestBuilderListener) listeners.elementAt(i);
				l.onError(this, t);
			}
		}
	}

	protected void error(Throwable t) {
		t.printStackTrace();
	}
}
