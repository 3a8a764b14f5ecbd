/*
 * Lazily created singleton whose constructor loads a native library once, then exposes its native
 * methods to same-package callers. The loader chooses an architecture folder from the JVM data
 * model and maps lib_crypto to the platform file name. If that file is a classpath resource, it
 * copies it to a temporary file and loads that; otherwise it loads the file from a directory on
 * disk. Load errors are printed and swallowed, so an instance is still returned and its native
 * calls then throw UnsatisfiedLinkError.
 */
package br.com.welmeren.tec.server.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
	A classe CryptoLibJNI encapsula os métodos nativos da biblioteca
	de encriptação e carrega essa biblioteca (JNI).
*/
@SuppressWarnings("unused")
public class CryptoLibJNI{

	private static final String LIB_NAME = "lib_crypto";

	protected native void initialize();
	protected native boolean createContext(long identifier, long asymmetricMode, long symmetricMode);
	protected native void freeContext(long identifier);
	protected native byte[] message(long identifier);
	protected native boolean asymGenerateKeys(long identifier);
	protected native byte[] getAsymPubStrKey(long identifier);
	protected native byte[] getAsymPubBinKey(long identifier);
	protected native boolean setRemPubBinKey(long identifier, byte[] remPubKey);
	protected native boolean setRemPubStrKey(long identifier, byte[] remPubKey);
	protected native byte[] asymEncrypt(long identifier, byte[] data);
	protected native byte[] asymDecrypt(long identifier, byte[] crypted);
	protected native boolean symmGenerateKeys(long identifier);
	protected native byte[] getSymmKey(long identifier);
	protected native boolean setSymmKey(long identifier, byte[] k);
	protected native byte[] symmEncrypt(long identifier, byte[] plain);
	protected native byte[] symmDecrypt(long identifier, byte[] encrypted);

	private static CryptoLibJNI instance;

	public static CryptoLibJNI getInstance() {
		if (instance == null) {
			instance = new CryptoLibJNI();
		}
		return instance;
	}


	private CryptoLibJNI() {
		loadDllJar();
	}

	private void loadDllJar() {
		String dll = LIB_NAME;

		try {
			String platformPath = findPlatformDLLPath();
			// For example, a 64-bit Windows JVM gets "lib_crypto.dll", so dll becomes
			// "/resources/x64/lib_crypto.dll"; on Linux the name is "liblib_crypto.so".
			dll = System.mapLibraryName(dll);
			dll = platformPath + dll;

			InputStream in = getClass().getResourceAsStream(dll);
			if (in == null) {
				//possivelmente está em time de desenvolvimento.
				File messageServiceDir = new File(".");
				// When the working directory path lacks the project folder name, the workspace_loc
				// property, if set, gives its parent; otherwise the working directory is used.
				if (!messageServiceDir.getAbsolutePath().contains("br.com.welmeren.tds.messageservice")) {
					String workspace_loc = System.getProperty("workspace_loc");
					if (workspace_loc != null) {
						messageServiceDir = new File(workspace_loc, "br.com.welmeren.tds.messageservice");
					}
				}

				File dllFile = new File(messageServiceDir, dll);
				System.load(dllFile.getAbsolutePath());
			} else {
				int readed = -1;

				byte[] buffer = new byte[1024];

				// System.load needs a filesystem path, so a library packed inside a jar must be
				// written out first.
				File temp = createTmpFile(LIB_NAME, ".jni");

				FileOutputStream fos = new FileOutputStream(temp);

				while ((readed = in.read(buffer)) != -1) {
					fos.write(buffer, 0, readed);
				}

				fos.close();
				in.close();

				System.load(temp.getAbsolutePath());
			}

		} catch (Throwable e) {
			System.err.println(String.format("ERROR during loadDll.\nDLL: %s\nReason: %s", dll, e.getLocalizedMessage()));
			e.printStackTrace();
		}

	}

	private File createTmpFile(String prefix, String sufix) throws IOException {
		String tmpFolder = System.getProperty("java.io.tmpdir");
		File folder = new File(tmpFolder, "tds");
		if (folder.exists() == false) {
			folder.mkdirs();
		}

		// Each load creates a new file whose name starts with lib_crypto and ends in .jni;
		// deleteOnExit removes it when the JVM exits normally.
		File file = File.createTempFile(prefix, sufix, folder);
		file.deleteOnExit();

		return file;
	}

	private String findPlatformDLLPath() {
		String jvmArch = System.getProperty("sun.arch.data.model");
		String archPath = "resources/x64/";

		// A missing property or any value without "32" keeps the x64 folder.
		if (jvmArch != null && jvmArch.contains("32")) {
			archPath = "resources/x86/";
		}
		return new StringBuilder("/").append(archPath).toString();
	}
}
