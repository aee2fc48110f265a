/*
 * Checks that DigestBuilder feeds a product's digest entries, in list order, into one SHA-1,
 * reading jar entries, class folders and plain files, and that it reports each step to its
 * listener. setUp writes two jars that differ only in the text of a/One.txt, plus a class file and
 * a data file in the temporary folder. It then registers a listener that turns each callback into
 * one string in fEvents. The tests compare the build result with sha1 over the expected contents,
 * and they read fEvents by position: start, then any error, then the finish with its success flag.
 */
package com.jp.protection.priv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntry;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.DigestRuntimeConfig;
import com.jp.protection.priv.products.Product;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DigestBuilderTest {
	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	private String fJar;
	private String fOtherJar;
	private Product fProduct;
	private DigestBuilder fBuilder;
	/**
	 * The tests index into this list, so each listener callback must add exactly one entry.
	 */
	private final List<String> fEvents = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		// Both jars have the same entry names and the same second text; only the first text
		// differs ("one" against "ONE"), so the digest shows which jar was read.
		fJar = jar("app.jar", "one");
		fOtherJar = jar("other.jar", "ONE");
		File classes = fTemp.newFolder("classes");
		new File(classes, "com").mkdir();
		Files.write(new File(classes, "com/C.class").toPath(), bytes("class"));
		Files.write(fTemp.newFile("data.txt").toPath(), bytes("data"));

		fProduct = new Product();
		fProduct.setDigestAlgorithm("SHA-1");
		// The runtime config is of type TYPE_SOURCE, which lets builds succeed. The fourth test
		// shows that TYPE_FILE makes the build return null with one error.
		fProduct.setDigestRuntimeConfig(new DigestRuntimeConfig(DigestRuntimeConfig.TYPE_SOURCE, "runtime.sha"));
		fProduct.getDigestEntries().add(new DigestEntry(fJar, "a/One.txt"));
		// The leading slash still reaches a/Two.txt, because the expected digest includes "two"
		// from this entry.
		fProduct.getDigestEntries().add(new DigestEntry(fJar, "/a/Two.txt"));
		// A classes entry resolves its name under the folder, and a file entry resolves it under
		// the temporary root.
		fProduct.getDigestEntries().add(new DigestEntry(classes.getPath(), "com/C.class", DigestEntryBase.TYPE_CLASSES_ENTRY));
		fProduct.getDigestEntries().add(new DigestEntry(fTemp.getRoot().getPath(), "data.txt", DigestEntryBase.TYPE_FILE));

		fBuilder = new DigestBuilder(fProduct);
		fBuilder.addDigestBuilderListener(new DigestBuilderListener() {
			public void buildStarted(DigestBuilder builder, DigestBuildConfig dbCfg) {
				fEvents.add("started");
			}

			public void buildFinished(DigestBuilder builder, DigestBuildConfig dbCfg, boolean success) {
				fEvents.add("finished " + success);
			}

			public void onError(DigestBuilder builder, String message) {
				fEvents.add("error " + message);
			}

			public void onError(DigestBuilder builder, Throwable t) {
				fEvents.add("error " + t.getClass().getSimpleName());
			}
		});
	}

	private String jar(String name, String firstText) throws IOException {
		File file = fTemp.newFile(name);
		// try-with-resources closes the zip so its directory is written before the builder opens
		// it; each putNextEntry also closes the entry before it.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry("a/One.txt"));
			out.write(bytes(firstText));
			out.putNextEntry(new ZipEntry("a/Two.txt"));
			out.write(bytes("two"));
		}
		return file.getPath();
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Feeds all contents into one digest, as the builder does with its entries. For example,
	 * sha1("one", "two") equals the SHA-1 of "onetwo".
	 */
	private static byte[] sha1(String... contents) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		for (String content : contents) {
			digest.update(bytes(content));
		}
		return digest.digest();
	}

	@Test
	public void buildsTheDigestOfAllEntriesInOrder() throws Exception {
		// An empty build config has no target and no parent map, so each entry is read from its
		// own archive.
		assertArrayEquals(sha1("one", "two", "class", "data"), fBuilder.build(new DigestBuildConfig()));
		assertEquals(List.of("started", "finished true"), fEvents);
	}

	@Test
	public void parentMapReadsAnotherJarAndLeavesTheProductAlone() throws Exception {
		DigestBuildConfig cfg = new DigestBuildConfig();
		cfg.getParentMapEntries().put(fJar, new DigestBuildConfig.ParentMapEntry(fOtherJar));

		assertArrayEquals(sha1("ONE", "two", "class", "data"), fBuilder.build(cfg));
		// The redirect applies to this build only; the product's entry still names the original
		// jar.
		assertEquals(fJar, ((DigestEntryBase) fProduct.getDigestEntries().get(0)).getArchiveName());
	}

	@Test
	public void missingJarEntryAndUnreadableFileFailTheBuild() throws Exception {
		// Inserted at index 1, between the two jar entries. The build returns null, not a partial
		// digest, and the error message must end with the missing entry's name.
		fProduct.getDigestEntries().add(1, new DigestEntry(fJar, "a/Missing.txt"));
		assertNull(fBuilder.build(new DigestBuildConfig()));
		assertTrue(fEvents.get(1), fEvents.get(1).startsWith("error") && fEvents.get(1).endsWith("a/Missing.txt"));
		assertEquals("finished false", fEvents.get(2));

		fEvents.clear();
		// Replaces the missing jar entry. The error for a missing file ends with the file's
		// absolute path.
		fProduct.getDigestEntries().set(1, new DigestEntry(fTemp.getRoot().getPath(), "gone.txt", DigestEntryBase.TYPE_FILE));
		assertNull(fBuilder.build(new DigestBuildConfig()));
		String path = new File(fTemp.getRoot(), "gone.txt").getAbsolutePath();
		assertTrue(fEvents.get(1), fEvents.get(1).startsWith("error") && fEvents.get(1).endsWith(path));
		assertEquals("finished false", fEvents.get(2));
	}

	@Test
	public void otherRuntimeConfigTypeAndUnknownAlgorithmAreReported() throws Exception {
		fProduct.setDigestRuntimeConfig(new DigestRuntimeConfig(DigestRuntimeConfig.TYPE_FILE, "runtime.sha"));
		assertNull(fBuilder.build(new DigestBuildConfig()));
		// Three events: started, one error, finished.
		assertEquals(3, fEvents.size());
		assertTrue(fEvents.get(1).startsWith("error"));

		fEvents.clear();
		// The default runtime config is used here so that only the unknown algorithm can fail; the
		// listener reports it by exception class name.
		fProduct.setDigestRuntimeConfig(new DigestRuntimeConfig());
		fProduct.setDigestAlgorithm("NO-SUCH-DIGEST");
		assertNull(fBuilder.build(new DigestBuildConfig()));
		assertTrue(fEvents.toString(), fEvents.contains("error NoSuchAlgorithmException"));
	}

	@Test
	public void targetNameFallsBackToBuildConfigThenRuntimeConfig() {
		DigestBuildConfig cfg = new DigestBuildConfig();
		// A non-null given name wins. A null name falls back to the runtime config's
		// "runtime.sha". With target type 1 that fall-back is dropped, so even "" gives null. Once
		// the build config names a target, a null given name yields that target.
		assertEquals("given", fBuilder.getTargetName(cfg, "given"));
		assertEquals("runtime.sha", fBuilder.getTargetName(cfg, null));
		cfg.setTargetType(1);
		assertNull(fBuilder.getTargetName(cfg, ""));
		cfg.setTargetName("cfg.sha");
		assertEquals("cfg.sha", fBuilder.getTargetName(cfg, null));
	}
}
