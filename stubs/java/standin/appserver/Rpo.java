/* Stand-in for the application server's repository (RPO) of one environment. */
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the repository (RPO) of one environment of the application server: a plain,
 * append-only file in which each program or resource is one record, a header line
 * <pre>
 * &lt;state&gt; &lt;type&gt; &lt;date&gt; &lt;checksum&gt; &lt;length&gt; &lt;name&gt;
 * </pre>
 * followed by its {@code length} bytes and a line feed. {@code state} is {@code +} for a live
 * record and {@code -} for a dead one, {@code date} is in milliseconds since the epoch. Replacing
 * a program appends a new record and marks the old one dead; the space of dead records stays in
 * the file until it is rewritten. Names are compared ignoring case. Records of type
 * {@link #PATCH} hold the history of the patches applied to the RPO (see {@link Patch}).
 */
final class Rpo {

	static final String ADVPL = "ADVPL";
	static final String FOURGL = "4GL";
	static final String RESOURCE = "RESOURCE";
	/** Type of the records of the history of applied patches (see {@link Patch}); not programs. */
	static final String PATCH = "PATCH";

	/** Declaration of a public function of an AdvPL source: [User|Main] Function name. */
	private static final Pattern DECLARATION = Pattern.compile("(?im)^\\s*(user\\s+|main\\s+)?function\\s+(\\w+)");

	private static final byte LIVE = '+';
	private static final byte DEAD = '-';

	/**
	 * One record of the file.
	 */
	static final class Program {
		final long offset;
		final boolean live;
		final String type;
		final Date date;
		final long checksum;
		final String name;
		final byte[] bytes;

		Program(long offset, boolean live, String type, Date date, long checksum, String name, byte[] bytes) {
			this.offset = offset;
			this.live = live;
			this.type = type;
			this.date = date;
			this.checksum = checksum;
			this.name = name;
			this.bytes = bytes;
		}
	}

	private final File file;

	Rpo(File file) {
		this.file = file;
	}

	File getFile() {
		return file;
	}

	/**
	 * The live programs and resources, in the order they were stored.
	 */
	List<Program> programs() throws IOException {
		List<Program> result = new ArrayList<>();
		for (Program program : records()) {
			if (program.live && !PATCH.equals(program.type)) {
				result.add(program);
			}
		}
		return result;
	}

	/**
	 * The history of the patches applied to this RPO, in the order they were applied.
	 */
	List<Program> patches() throws IOException {
		List<Program> result = new ArrayList<>();
		for (Program program : records()) {
			if (program.live && PATCH.equals(program.type)) {
				result.add(program);
			}
		}
		return result;
	}

	/**
	 * The public functions of the live AdvPL programs, in upper case ("Function X" gives X, "User
	 * Function X" gives U_X), each with the first program that defines it.
	 */
	Map<String, Program> functions() throws IOException {
		Map<String, Program> functions = new LinkedHashMap<>();
		for (Program program : programs()) {
			if (ADVPL.equals(program.type)) {
				Matcher matcher = DECLARATION.matcher(new String(program.bytes, StandardCharsets.ISO_8859_1));
				while (matcher.find()) {
					String prefix = matcher.group(1) != null && matcher.group(1).trim().equalsIgnoreCase("user") ? "U_" : "";
					functions.putIfAbsent((prefix + matcher.group(2)).toUpperCase(), program);
				}
			}
		}
		return functions;
	}

	/**
	 * The live record of that name, or null.
	 */
	Program find(String name) throws IOException {
		for (Program program : programs()) {
			if (program.name.equalsIgnoreCase(name)) {
				return program;
			}
		}
		return null;
	}

	/**
	 * Stores a program or resource, replacing the live record of the same name.
	 */
	void put(String name, String type, Date date, long checksum, byte[] bytes) throws IOException {
		Program old = find(name);
		if (old != null) {
			kill(old);
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file, true)) {
			write(out, type, date, checksum, name, bytes);
		}
	}

	/**
	 * Writes one live record.
	 */
	static void write(OutputStream out, String type, Date date, long checksum, String name, byte[] bytes)
			throws IOException {
		String header = String.format("%c %s %d %d %d %s\n", (char) LIVE, type, date.getTime(), checksum, bytes.length,
				name);
		out.write(header.getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.write('\n');
	}

	/**
	 * Marks a record dead; its space stays in the file.
	 */
	void kill(Program program) throws IOException {
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(program.offset);
			raf.write(DEAD);
		}
	}

	/**
	 * Rewrites the file with its live records only, in the same order: the space of the dead
	 * records is given back, the programs stay.
	 */
	void defrag() throws IOException {
		if (!file.exists()) {
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		List<Program> records = records();
		ByteArrayOutputStream live = new ByteArrayOutputStream();
		for (int i = 0; i < records.size(); i++) {
			Program record = records.get(i);
			long end = i + 1 < records.size() ? records.get(i + 1).offset : data.length;
			if (record.live) {
				live.write(data, (int) record.offset, (int) (end - record.offset));
			}
		}
		File temp = new File(file.getPath() + ".defrag");
		Files.write(temp.toPath(), live.toByteArray());
		Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Every record of the file, live and dead, in file order.
	 */
	List<Program> records() throws IOException {
		return file.exists() ? read(Files.readAllBytes(file.toPath()), 0) : new ArrayList<>();
	}

	/**
	 * The records in data from pos to its end, in order.
	 */
	static List<Program> read(byte[] data, int pos) {
		List<Program> result = new ArrayList<>();
		while (pos < data.length) {
			int end = lineEnd(data, pos);
			String[] header = new String(data, pos, end - pos, StandardCharsets.UTF_8).split(" ", 6);
			int length = Integer.parseInt(header[4]);
			byte[] bytes = new byte[length];
			System.arraycopy(data, end + 1, bytes, 0, length);
			result.add(new Program(pos, data[pos] == LIVE, header[1], new Date(Long.parseLong(header[2])),
					Long.parseLong(header[3]), header[5], bytes));
			pos = end + 1 + length + 1;
		}
		return result;
	}

	/**
	 * The position of the line feed that ends the line starting at pos.
	 */
	static int lineEnd(byte[] data, int pos) {
		while (data[pos] != '\n') {
			pos++;
		}
		return pos;
	}
}
