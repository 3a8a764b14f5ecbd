/*
 * Wraps a native library that produces a machine identifier and validates license keys against it.
 * A single lazily created instance loads the library on Windows, extracting it from the classpath
 * to a temporary file or else loading it by name. getID derives a drive name from the working
 * directory and formats the native identifier; validKey checks dates and the auth code in Java
 * first, using NTP time when available, and only then calls the native key check with that
 * identifier.
 */
package com.welmeren.jsenhap;

import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.server.NtpUtil;

import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class JSenhaPWrapper {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static JSenhaPWrapper instance;
	private static final String LIB_NAME = "JSenhaDid"; //$NON-NLS-1$

	/**
	 * The result must have at least eight characters, since getID slices its first eight.
	 */
	private native String jniGetID(String drive);

	/**
	 * Receives dates as yyyyMMdd text and the override flag as "1" or "0"; a false return makes
	 * validKey throw code 99.
	 */
	private native boolean jniValidateKey(String id, String createAt, String expireAt,
			String canOverride, String authCode, String machine,
			String user, String email);

	private native String jniGetDidID();

	private native boolean jniValidateDid(DidInfo info, DidStatus status);

	/**
	 * Native methods resolve only after loadDll succeeds, and this constructor calls it on Windows
	 * only.
	 */
	private JSenhaPWrapper() {
		if (StartupUtil.isWindows()) {
			loadDll();
		}
	}

	public static JSenhaPWrapper getInstance() {
		if (instance == null) {
			instance = new JSenhaPWrapper();
		}
		return instance;
	}

	public String getID() throws JSenhaPWrapperException {
		String driveId = null;
		try {
			String driveLocation = new File(".").getCanonicalPath();
			
			// On Windows a path such as C:\work splits on the colon, leaving the drive letter C.
			String[] auxPath = driveLocation.split(":");
			
			if( auxPath.length > 0 ){
				driveLocation = auxPath[0];
			}
			// A path with no colon, such as /home/u, is kept whole, and the text after its first
			// slash, home/u, is used.
			if( driveLocation.indexOf('/') > -1 ){
				
				driveLocation = driveLocation.substring(driveLocation.indexOf('/') + 1 );
			}
			
			String idAux = jniGetID(driveLocation);
			// A native id ABCD1234 becomes ABCD-1234; a shorter or null id fails here and is
			// rethrown as code 1.
			driveId = new StringBuilder(idAux.substring(0, 4)).append('-').append(idAux.substring(4, 8)).toString(); //$NON-NLS-1$
		} catch (Exception e) {
			throw new JSenhaPWrapperException(1, e);
		}
		return driveId;
	}

	public void validKey(Date createAt, Date expireAt, boolean canOverride,
			String authCode) throws JSenhaPWrapperException {
		validKey(createAt, expireAt, canOverride, authCode, null, null, null);
	}

	public void validKey(Date createAt, Date expireAt, boolean canOverride, String authCode,
			String machine, String user, String email)
			throws JSenhaPWrapperException {
		
		// Checks stop at the first failure: a missing or future creation date gives code 10, a
		// missing expiry 11, and a missing auth code or lapsed expiry 99.
		if (createAt == null || !isCreationDateValid(createAt)) {
			throw new JSenhaPWrapperException(10,Messages.getString("JSenhaPWrapper.2")); //$NON-NLS-1$
		}
		if (expireAt == null) {
			throw new JSenhaPWrapperException(11,Messages.getString("JSenhaPWrapper.3")); //$NON-NLS-1$
		}
		if (authCode == null || expiredAuthCode(expireAt)) {
			throw new JSenhaPWrapperException(99,Messages.getString("JSenhaPWrapper.4")); //$NON-NLS-1$
		}
		// Stays true when the native check is skipped, so only a native false reaches the code 99
		// throw below.
		boolean ret = true;
		try {
			boolean isValidRcptt = isValidRcptt(createAt, authCode);

			if(!isValidRcptt){
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd"); //$NON-NLS-1$
				String id = ""; //$NON-NLS-1$
				id = getID();
				ret = jniValidateKey(id, df.format(createAt),
						df.format(expireAt), canOverride ? "1" : "0", authCode, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						machine, user, email);
			}
		} catch (Exception e) {
			// Also catches the exception thrown by getID and rewraps it with code 1.
			throw new JSenhaPWrapperException(1, e);
		}
		if (!ret) {
			throw new JSenhaPWrapperException(99,Messages.getString("JSenhaPWrapper.5")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Uses NTP time when NtpUtil returns one and the local clock otherwise; a creation date equal
	 * to now counts as valid.
	 */
	private boolean isCreationDateValid(Date createAt) {

		Calendar today = NtpUtil.getInstance().getTime();
		
		if( today == null ) {
			
			today = Calendar.getInstance();	
		}

		Date todayTime = today.getTime();
		int compare = createAt.compareTo(todayTime);
		if (compare <= 0) {
			return true;
		}else {
			return false;
		}
	}

	private boolean isValidRcptt(Date fCreateAt, String fAuthCode) {
		boolean isValidRcptt = false;
		return isValidRcptt;
	}

	/**
	 * The key stays usable for one day past expireAt: an expireAt at midnight starting day D
	 * expires only once the current time passes midnight starting day D+1.
	 */
	private boolean expiredAuthCode(Date expireAt) {
		Calendar expireAtCal = Calendar.getInstance();
		expireAtCal.setTime(expireAt);
		expireAtCal.add(Calendar.DATE, 1);

		Calendar now = NtpUtil.getInstance().getTime();
		if (now == null) {
			now = Calendar.getInstance();
		}
		return now.after(expireAtCal);
	}

	/**
	 * Any failure is printed to standard error and not rethrown, so construction still completes.
	 */
	private void loadDll() {
		String dll = LIB_NAME;
		try {
			String platformPath = findPlatformDLLPath();
			String mapLibraryName = System.mapLibraryName(dll);

			dll = new StringBuilder(platformPath).append(mapLibraryName)
					.toString();
			InputStream in = getClass().getResourceAsStream(dll);

			// Without a bundled resource, the library is requested by name through
			// java.library.path instead.
			if (in == null) {
				System.loadLibrary(new StringBuilder(platformPath).append(
						LIB_NAME).toString());
				return;
			}

			// copy the bundled library to a temp file so it can be loaded
			byte[] buffer = new byte[1024];
			int read = -1;
			File temp = createTmpFile(LIB_NAME, ".jni"); //$NON-NLS-1$
			FileOutputStream fos = new FileOutputStream(temp);
			while ((read = in.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			fos.close();
			in.close();

			// System.load needs an absolute file path, which is why the resource is copied out of
			// the classpath first.
			System.load(temp.getAbsolutePath());
		} catch (Throwable e) {
			System.err.println(String.format(
					"ERROR during loadDll.\nDLL: %s\nReason: %s", dll, e.getLocalizedMessage())); //$NON-NLS-1$
			e.printStackTrace();
		}
	}

	/**
	 * A sun.arch.data.model value containing 32 selects the x86 folder, and any other value or
	 * none selects x86_64; the leading slash makes getResourceAsStream resolve from the classpath
	 * root.
	 */
	private String findPlatformDLLPath() {
		String jvmArch = System.getProperty("sun.arch.data.model"); //$NON-NLS-1$
		String archPath = "resources/jnidll/x86_64/win/"; //$NON-NLS-1$

		if (jvmArch != null && jvmArch.contains("32")) { //$NON-NLS-1$
			archPath = "resources/jnidll/x86/win/"; //$NON-NLS-1$
		}

		return new StringBuilder("/").append(archPath).toString(); //$NON-NLS-1$
	}

	/**
	 * Files go into a tds folder under java.io.tmpdir; createTempFile inserts a unique part
	 * between prefix and suffix, and deleteOnExit removes the copy when the JVM exits normally.
	 */
	private File createTmpFile(String prefix, String sufix) throws IOException {

		String str = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
		File folder = new File(str, "tds"); //$NON-NLS-1$

		if (!folder.exists()) {
			folder.mkdirs();
		}

		File file = File.createTempFile(prefix, sufix, folder);
		file.deleteOnExit();

		return file;
	}
}
