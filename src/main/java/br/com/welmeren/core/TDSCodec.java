/*
 * Static helpers that hash, compress, archive and Base64-encode files, streams and byte arrays,
 * with no state shared between calls. The MD5 methods feed data to MessageDigest in 2048-byte
 * chunks and render the digest through the nested Hex class. The zip methods either walk a folder
 * or take a list of files, and name entries by paths relative to a root prefix. unzipFile extracts
 * entries and refuses any whose canonical path leaves the destination. GZIP and Base64 helpers
 * convert between streams, byte arrays, strings and files, and genCheckSum builds a numeric
 * fingerprint from file content.
 */
package br.com.welmeren.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class TDSCodec {
	private TDSCodec() {
	}

	/**
	 * Streams the file through MD5 and returns Hex.encode of the 16-byte digest. An IOException
	 * from opening or reading propagates, while a missing MD5 algorithm yields an empty string.
	 */
	public static String getMd5(File file) throws IOException {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();

			byte[] bytes = new byte[2048];
			int numBytes;
			FileInputStream is = new FileInputStream(file);
			while ((numBytes = is.read(bytes)) != -1) {
				md.update(bytes, 0, numBytes);
			}
			byte[] digest = md.digest();
			is.close();
			result = Hex.encode(digest);
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Hashes the string's bytes in the platform default charset, so non-ASCII text can give
	 * different digests where that default differs.
	 */
	public static String getMd5(String text) {
		return getMd5(new ByteArrayInputStream(text.getBytes()));
	}

	/**
	 * Reads the caller's stream to the end and closes it. An IOException or a missing algorithm is
	 * printed and an empty string is returned, so a failure is not reported as an exception.
	 */
	public static String getMd5(InputStream inputStream) {
		String result = "";
		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();

			byte[] bytes = new byte[2048];
			int numBytes;
			while ((numBytes = inputStream.read(bytes)) != -1) {
				md.update(bytes, 0, numBytes);
			}
			byte[] digest = md.digest();
			inputStream.close();
			result = Hex.encode(digest);
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns one File per entry in archive order even when writeToDisk is false; in that case
	 * only parent folders are created and no entry content is written.
	 */
	public static List<File> unzipFile(File zipFile, String fDestinationFolder, boolean writeToDisk)
			throws IOException {

		int buffer = 2048;
		FileInputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
		ZipEntry entry;
		List<File> fileList = new ArrayList<File>();
		try {
			while ((entry = zis.getNextEntry()) != null) {
				String destinationFolder = fDestinationFolder;
				String bar = File.separator;
				if (StartupUtil.isMac()) {
					bar = "//";
				}

				// Ensures the folder string ends with the separator so the entry name can be
				// appended directly; on Mac a double slash is the separator tested and appended.
				if (!fDestinationFolder.endsWith(bar)) {
					destinationFolder = fDestinationFolder + bar;
				}

				File destinationDir = new File(destinationFolder).getCanonicalFile();
				File unzippedFile = new File(destinationFolder + entry.getName());
				// The canonical path resolves any '..' or links in the entry name. For example,
				// entry '../x.txt' under '/out/' resolves to '/x.txt', which does not start with
				// '/out', so extraction stops with an IOException; entries already written stay on
				// disk.
				if (!unzippedFile.getCanonicalFile().toPath().startsWith(destinationDir.toPath())) {
					throw new IOException("Entry is outside of the target folder: " + entry.getName());
				}

				// Runs for directory entries too, and when nothing is written, so the parent tree
				// exists after this point either way.
				new File(unzippedFile.getParent()).mkdirs();
				fileList.add(unzippedFile);
				if (writeToDisk && entry.isDirectory()) {
					unzippedFile.mkdirs();
				} else if (writeToDisk) {
					byte data[] = new byte[buffer];

					FileOutputStream fos = new FileOutputStream(unzippedFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos, buffer);
					int count;
					// ZipInputStream.read returns -1 at the end of the current entry, not of the
					// archive, so this loop copies exactly one entry.
					while ((count = zis.read(data, 0, buffer)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				}
			}

			return fileList;
		} finally {
			zis.close();
			fis.close();
		}
	}

	/**
	 * Decompresses a GZIP byte array and decodes the result as text in the platform default
	 * charset. Data that is not valid GZIP raises an IOException.
	 */
	public static String unzipFromBytes(byte[] byteArray) throws IOException {

		ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
		GZIPInputStream zis = new GZIPInputStream(bais);
		BufferedReader bf = new BufferedReader(new InputStreamReader(zis));
		String unzipped = "";
		try {
			StringBuffer stringBuffer = new StringBuffer();
			char[] buffer = new char[1024];

			int read;
			while ((read = bf.read(buffer)) > -1) {
				stringBuffer.append(buffer, 0, read);
			}

			unzipped = stringBuffer.toString();

		} finally {
			zis.close();
			bais.close();
			bf.close();
		}

		return unzipped;
	}

	/**
	 * Each entry name is the file's absolute path with the first sourceFolder.length() characters
	 * removed. For example, '/data/src' with file '/data/src/a/b.txt' gives entry '/a/b.txt',
	 * which is then read from '/data/src//a/b.txt'.
	 */
	public static File zipFile(String sourceFolder, String zipFullPath) throws IOException {

		byte[] buffer = new byte[1024];

		FileOutputStream fos = new FileOutputStream(zipFullPath);
		ZipOutputStream zos = new ZipOutputStream(fos);
		List<String> fileList = new ArrayList<String>();

		fileList = generateFileList(sourceFolder, new File(sourceFolder), fileList);

		try {
			for (String file : fileList) {

				ZipEntry entry = new ZipEntry(file);
				zos.putNextEntry(entry);
				FileInputStream in = new FileInputStream(sourceFolder + File.separator + file);
				try {
					int len;
					while ((len = in.read(buffer)) > 0) {
						zos.write(buffer, 0, len);
					}
				} finally {

					in.close();
				}
			}
		} finally {

			// putNextEntry already closed each earlier entry, so this only finishes the last one.
			zos.closeEntry();

			zos.close();
			fos.close();
		}

		return new File(zipFullPath);

	}

	public static byte[] zipStringToBytes(InputStream inputStream) throws IOException {
		// available() is only a capacity hint; the array grows as data is written.
		ByteArrayOutputStream out = new ByteArrayOutputStream(inputStream.available());
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		byte[] array = null;
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				gzip.write(buffer, 0, len);
			}
			gzip.flush();
			// Closing the GZIP stream writes its trailer into out, so toByteArray must come after
			// this call to get a complete archive.
			gzip.close();
			array = out.toByteArray();

		} finally {
			out.close();
		}
		return array;
	}

	/**
	 * Adds files depth-first and skips any directory named .git with its whole subtree. Order
	 * within a folder follows File.list, which is unspecified.
	 */
	private static List<String> generateFileList(String sourceFolder, File node, List<String> fileList) {
		if (node.isFile()) {
			String fileName = node.getAbsoluteFile().toString();
			fileName = fileName.substring(sourceFolder.length(), fileName.length());
			fileList.add(fileName);
		}
		if (node.isDirectory() && !node.getName().equals(".git")) {
			String[] subNote = node.list();
			for (String filename : subNote) {
				generateFileList(sourceFolder, new File(node, filename), fileList);
			}

			return fileList;
		} else {
			return fileList;
		}

	}

	/**
	 * Each entry name is the file's absolute path minus its first filesRootFolder.length()
	 * characters, so every file must lie under that prefix; content is read from the File objects
	 * themselves.
	 */
	public static File zipFile(List<File> fileList, String filesRootFolder, String zipFullPath) throws IOException {

		byte[] buffer = new byte[1024];

		FileOutputStream fos = new FileOutputStream(zipFullPath);
		ZipOutputStream zos = new ZipOutputStream(fos);

		for (File file : fileList) {
			String absolutePath = file.getAbsolutePath();
			String filePath = absolutePath.substring(filesRootFolder.length(), absolutePath.length());
			ZipEntry entry = new ZipEntry(filePath);
			zos.putNextEntry(entry);

			FileInputStream in = new FileInputStream(file);

			int len;
			while ((len = in.read(buffer)) > 0) {
				zos.write(buffer, 0, len);
			}

			in.close();

		}

		zos.closeEntry();

		zos.close();
		fos.close();

		return new File(zipFullPath);

	}

	/**
	 * Replaces the file's content with its Base64 text. All bytes are read before the
	 * FileOutputStream opens, because opening it truncates the file.
	 */
	public static void encodeFileBase64(File fFile) throws Exception {

		FileInputStream inpStream = null;
		FileOutputStream outStream = null;
		BufferedWriter bufWriter = null;

		try {

			inpStream = new FileInputStream(fFile);
			byte[] fileBytes = Files.readAllBytes(fFile.toPath());
			byte[] encodedBytes = Base64.getEncoder().encode(fileBytes);
			outStream = new FileOutputStream(fFile);
			bufWriter = new BufferedWriter(new OutputStreamWriter(outStream));
			String byteCode = new String(encodedBytes);
			bufWriter.write(byteCode);
			bufWriter.flush();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			if (bufWriter != null) {
				bufWriter.close();
			}
			if (outStream != null) {
				outStream.close();
			}

			if (inpStream != null) {
				inpStream.close();
			}
		}

	}

	public static String encodeByteArrayToBase64(byte[] contentAsBytes, int lineBreakSizeInBytes) {

		byte[] encodedBytes = Base64.getEncoder().encode(contentAsBytes);
		String byteCode = new String(encodedBytes);

		// A lineBreakSizeInBytes of zero or less returns the encoding as a single line.
		if (lineBreakSizeInBytes > 0) {
			byteCode = addLineBreaks(encodedBytes, byteCode, lineBreakSizeInBytes);
		}

		return byteCode;

	}

	/**
	 * Only stringContent is read. With size 4 and 'ABCDEFGHIJ', breaks fire at index 3 and 7,
	 * giving 'ABC\nDEFG\nHIJ': the first line holds size-1 characters and later lines hold size.
	 */
	private static String addLineBreaks(byte[] encodedBytes, String stringContent, int lineBreakSizeInBytes) {
		int lengthCount = 0;
		int pointer = 0;

		StringBuffer buffer = new StringBuffer();

		for (int index = 0; index < stringContent.length(); index++) {

			if (++lengthCount == lineBreakSizeInBytes) {
				buffer.append(stringContent.substring(pointer, index));
				buffer.append("\n");
				lengthCount = 0;
				pointer = index;
			}
		}

		if (pointer < stringContent.length()) {
			buffer.append(stringContent.substring(pointer));
		}

		return buffer.toString();
	}

	public static byte[] decodeBase64ToByteArray(String base64String) {

		// Only '\n' is stripped. The basic decoder throws IllegalArgumentException on any other
		// character outside the Base64 alphabet, such as '\r'.
		String cleanBase64AsString = base64String.replaceAll("\n", "");

		byte[] decodedBytes = Base64.getDecoder().decode(cleanBase64AsString.getBytes());

		return decodedBytes;

	}
	

	public static void decodeBase64ToFile(String code, File file) throws IOException {

		FileOutputStream outStream = null;
		FileInputStream inpStreamReadText = null;
		BufferedReader bufReader = null;

		try {

			// Unlike decodeBase64ToByteArray, newlines are not removed here, so code must be one
			// unbroken Base64 string.
			byte[] decodedBytes = Base64.getDecoder().decode(code);
			outStream = new FileOutputStream(file);

			try {
				outStream.write(decodedBytes);
			} finally {
				outStream.close();
			}

		} catch (IOException e) {
			throw new IOException(e);
		} finally {

			if (outStream != null) {
				outStream.close();
			}

			if (bufReader != null) {
				bufReader.close();
			}

			if (inpStreamReadText != null) {
				inpStreamReadText.close();
			}
		}

	}

	/**
	 * Reverses encodeFileBase64 in place. readLine drops each line terminator, so wrapped Base64
	 * is joined into a single string.
	 */
	public static void decodeFileBase64(File fFile) throws IOException {

		FileOutputStream outStream = null;
		FileInputStream inpStreamReadText = null;
		BufferedReader bufReader = null;

		try {

			inpStreamReadText = new FileInputStream(fFile);
			bufReader = new BufferedReader(new InputStreamReader(inpStreamReadText));

			String line;
			StringBuilder builder = new StringBuilder();
			while ((line = bufReader.readLine()) != null) {
				builder.append(line);
			}

			// Decoding happens before the delete, so invalid Base64 throws
			// IllegalArgumentException and leaves the file as it was.
			byte[] decodedBytes = Base64.getDecoder().decode(builder.toString());
			fFile.delete();
			outStream = new FileOutputStream(fFile.getAbsolutePath());

			try {
				outStream.write(decodedBytes);
			} finally {
				outStream.close();
			}

		} catch (IOException e) {
			throw new IOException(e);
		} finally {

			if (outStream != null) {
				outStream.close();
			}

			if (bufReader != null) {
				bufReader.close();
			}

			if (inpStreamReadText != null) {
				inpStreamReadText.close();
			}
		}

	}

	@SuppressWarnings("resource")
	public static Long genCheckSum(File file) throws Exception {
		final int DIVIDER = 390539;

		String Url;
		Url = file.getAbsolutePath().toString();
		InputStream fis = null;
		double CheckSum = 0;
		int nPos = 0;


		try {
			fis = new FileInputStream(Url);

			// The file is read in one call sized by available() and decoded with the default
			// charset, so the sum runs over chars, not bytes.
			byte[] theBytes = new byte[fis.available()];
			int nBytesRead = theBytes.length;

			fis.read(theBytes);

			String stringFile = new String(theBytes);

			if (nBytesRead > stringFile.length()) {
				nBytesRead = stringFile.length();
			}

			String tmpStr = "";

			// Splitting into 50 KiB passes does not change the total, because each char is
			// weighted by its absolute index nPos + i.
			while (nBytesRead > 0) {
				for (int i = 0; i < nBytesRead; i++) {
					CheckSum += (int) stringFile.charAt(nPos + i) * (nPos + i);
				}

				nPos += nBytesRead;
				if (nPos >= stringFile.length())
					break;

				nBytesRead = 50 * 1024;
				if (nPos + nBytesRead > stringFile.length()) {
					nBytesRead = stringFile.length() - nPos;
				}
			}

			// Keeps the remainder modulo 390539, so the value fits in six digits. For example,
			// content 'AB' gives 65*0 + 66*1 = 66, formatted as '000066' + '0002' and parsed to
			// 660002; an empty file gives 0.
			CheckSum = Math.floor(CheckSum - Math.floor(CheckSum / DIVIDER) * DIVIDER);

			// six checksum digits followed by the content length modulo 10000
			NumberFormat formatter1 = new DecimalFormat("000000");
			NumberFormat formatter2 = new DecimalFormat("0000");
			tmpStr += formatter1.format(CheckSum);
			tmpStr += formatter2.format(stringFile.length() % 10000);

			return Long.parseLong(tmpStr.trim());
		} catch (FileNotFoundException e) {
			// Failures are rethrown as a bare Exception with no message or cause.
			throw new Exception();
		} catch (IOException e) {
			throw new Exception();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}



	public static class Hex {
		/**
		 * Each byte becomes two uppercase hex digits plus a space, so a 16-byte MD5 digest yields
		 * 48 characters ending in a space. Negative bytes format as their unsigned value, e.g. -1
		 * as 'FF '.
		 */
		public static String encode(byte[] digest) {

			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X ", b));
			}

			return sb.toString();
		}
	}

}
