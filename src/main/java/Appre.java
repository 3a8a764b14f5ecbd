import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Wraps the native library "appre", which must be loaded before prebuild or getCH is called;
 * getInstance does the loading.
 */
public class Appre {
	private final static String LIB_NAME = "appre";
	private static Appre appre;

	public native int prebuild(String[] paramArrayOfString);

	public native String getCH(String prjPath);

	private Appre() {
	}

	/**
	 * The instance is created and loaded on first call without synchronization, so concurrent
	 * first calls can each load the library.
	 */
	public static Appre getInstance() {
		if (appre == null) {
			appre = new Appre();
			appre.loadDll();
		}
		return appre;
	}

	private void loadDll() {
		String dll = LIB_NAME;
		try {
			String platformPath = this.findPlatformDLLPath();
			dll = System.mapLibraryName(dll);
			dll = platformPath + "/" + dll;
			// The library is looked up inside the classpath first; when absent it is loaded from a
			// sibling directory of the working directory.
			InputStream in = getClass().getResourceAsStream(dll);
			if (in == null) {
				File current = new File(".");
				File baseAlinaDir = new File(current, "../br.com.welmeren.appre");
				System.load(baseAlinaDir.getCanonicalPath() + "/" + dll);
			} else {
				byte[] buffer = new byte[1024];
				int read = -1;
				// A classpath resource cannot be passed to System.load, so its bytes are copied to
				// a temporary file that is loaded instead.
				File temp = this.createTmpFile(LIB_NAME, ".jni");
				FileOutputStream fos = new FileOutputStream(temp);
				while ((read = in.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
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

	private File createTmpFile(String prefix, String suffix) throws IOException {
		String tmpFolder = System.getProperty("java.io.tmpdir");
		File folder = new File(tmpFolder, "tds");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The prefix and suffix parameters are ignored; each load creates a new uniquely named
		// file under the tds subfolder.
		File tmp = File.createTempFile(LIB_NAME, ".jni", folder);
		tmp.deleteOnExit();
		return tmp;
	}

	private String findPlatformDLLPath() {
		String jvmArch = System.getProperty("sun.arch.data.model");

		String archPath = "resources/appre/x86_64/win";
		 
		// A 32-bit JVM selects the x86 build; a missing property falls back to the 64-bit Windows
		// path.
		if (jvmArch != null && jvmArch.contains("32")) {
			archPath = "resources/appre/x86/win";
		}

		return "/" + archPath;
	}

	/**
	 * Adds the content pathname to the java.library.path by adding the
	 * pathname to the usr_paths variable in the ClassLoader for the current
	 * Java virtual machine. This relies on reflective access to a private
	 * field, which is not standard to every JVM.
	 * 
	 * @param pathToAdd
	 *            {@link String} pathname to add to the java.library.path.
	 * @throws Exception
	 */
	public static void addLibraryPath(String pathToAdd) throws Exception {
		final Field usrPathsField = ClassLoader.class.getDeclaredField("usr_paths");
		usrPathsField.setAccessible(true);
		// get array of paths
		final String[] paths = (String[]) usrPathsField.get(null);
		// check if the path to add is already present
		for (String path : paths) {
			if (path.equals(pathToAdd)) {
				return;
			}
		}

		// add the new path
		final String[] newPaths = Arrays.copyOf(paths, paths.length + 1);
		newPaths[newPaths.length - 1] = pathToAdd;
		usrPathsField.set(null, newPaths);

	}
}
