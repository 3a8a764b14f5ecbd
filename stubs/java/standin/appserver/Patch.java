/* Stand-in for the application server's update packages (patches) and their history. */
package standin.appserver;

import br.com.welmeren.server.ini.WelmerenConfigIni;
import br.com.welmeren.server.ini.impl.IniEnvironment;
import br.com.welmeren.server.protheus.PatchType;
import br.com.welmeren.tds.messageservice.bean.MSRpoPatchStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for an update package (patch) of the application server, in the stand-in's own plain
 * format: a header line
 * <pre>
 * PATCH &lt;type&gt; &lt;date&gt; &lt;build&gt;
 * </pre>
 * (the patch type code sent by the program, the generation date in milliseconds since the epoch
 * and the build of the server that generated it) followed by its programs and resources, each a
 * record in the format of {@link Rpo}, with the type, date, checksum and bytes it had in the RPO
 * it came from.
 * <p>
 * A patch applied to an RPO is recorded there, for its history, as a live record of type
 * {@link Rpo#PATCH} named after the patch file, whose bytes are the line
 * <pre>
 * &lt;generation date&gt; &lt;generation build&gt; &lt;application date&gt; &lt;application build&gt; &lt;type&gt; &lt;skipOld&gt;
 * </pre>
 * followed by one line {@code <date> <name>} per program applied.
 */
final class Patch {

	private static final String HEADER = "PATCH";

	final int type;
	final Date date;
	final String build;
	final List<Rpo.Program> programs;

	Patch(int type, Date date, String build, List<Rpo.Program> programs) {
		this.type = type;
		this.date = date;
		this.build = build;
		this.programs = programs;
	}

	/**
	 * The patch in that file, or null if the file is missing or is not a patch.
	 */
	static Patch read(File file) {
		try {
			byte[] data = Files.readAllBytes(file.toPath());
			int pos = Rpo.lineEnd(data, 0);
			String[] header = new String(data, 0, pos, StandardCharsets.UTF_8).split(" ", 4);
			if (!HEADER.equals(header[0]) || header.length != 4) {
				return null;
			}
			return new Patch(Integer.parseInt(header[1]), new Date(Long.parseLong(header[2])), header[3],
					Rpo.read(data, pos + 1));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	void write(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(String.format("%s %d %d %s\n", HEADER, type, date.getTime(), build).getBytes(StandardCharsets.UTF_8));
		for (Rpo.Program program : programs) {
			Rpo.write(out, program.type, program.date, program.checksum, program.name, program.bytes);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), out.toByteArray());
	}

	/**
	 * The patch's program of that name, or null.
	 */
	Rpo.Program find(String name) {
		for (Rpo.Program program : programs) {
			if (program.name.equalsIgnoreCase(name)) {
				return program;
			}
		}
		return null;
	}

	/**
	 * The history of one patch applied to an RPO, as getRpoInfo answers it, from its record.
	 */
	static MSRpoPatchStatus history(Rpo.Program record) {
		String[] lines = new String(record.bytes, StandardCharsets.UTF_8).split("\n");
		String[] patch = lines[0].split(" ");
		MSRpoPatchStatus status = new MSRpoPatchStatus();
		status.setDateFileGeneration(format(new Date(Long.parseLong(patch[0]))));
		status.setBuildFileGeneration(patch[1]);
		status.setDateFileApplication(format(new Date(Long.parseLong(patch[2]))));
		status.setBuildFileApplication(patch[3]);
		status.setTypePatch(Integer.parseInt(patch[4]));
		status.setSkipOld(Boolean.parseBoolean(patch[5]));
		for (int i = 1; i < lines.length; i++) {
			String[] program = lines[i].split(" ", 2);
			status.addProgramApp(program[1], format(new Date(Long.parseLong(program[0]))));
		}
		return status;
	}

	/**
	 * The bytes of the history record of this patch, applied now by that build with those of its
	 * programs.
	 */
	byte[] history(String build, boolean skipOld, List<Rpo.Program> applied) {
		StringBuilder text = new StringBuilder(String.format("%d %s %d %s %d %b", date.getTime(), this.build,
				new Date().getTime(), build, type, skipOld));
		for (Rpo.Program program : applied) {
			text.append('\n').append(program.date.getTime()).append(' ').append(program.name);
		}
		return text.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The extension of the patch files of that type code, or null for an unknown code.
	 */
	static String extension(int type) {
		for (PatchType patchType : PatchType.values()) {
			if (patchType.getPatchType() == type) {
				return patchType.getExtension();
			}
		}
		return null;
	}

	/**
	 * The patch file that a path names: the path itself if it ends with the type's extension,
	 * otherwise the file named after the environment's RPO in that folder, as the program names the
	 * RPO from the server's INI ({@link IniEnvironment#getRpoName()}).
	 */
	static File file(File path, String environment, int type) throws IOException {
		String extension = "." + extension(type);
		return path.getName().toLowerCase().endsWith(extension) ? path
				: new File(path, new IniEnvironment(environment,
						new WelmerenConfigIni(AppServer.iniText()).getSection(environment)).getRpoName() + extension);
	}

	/**
	 * A date as the server shows it to the program.
	 */
	static String format(Date date) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
	}
}
