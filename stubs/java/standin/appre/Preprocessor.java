/* Stand-in for the native source preprocessor appre (Appre.prebuild). */
package standin.appre;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the source preprocessor appre, which the stand-in library (stubs/native/appre.c)
 * calls for Appre.prebuild. It reads the source given by {@code @F} and writes, next to it,
 * {@code <name>.ppx_<ext>}: one output line per source line, so line numbers stay right. Code lines
 * get the defines applied (from {@code /D<name>[=<value>]} switches of the argument list and from
 * {@code #define}); {@code #ifdef}, {@code #ifndef}, {@code #else} and {@code #endif} select lines;
 * {@code #include} files, looked up next to the source and in the {@code -I} folders (';'
 * separated, names compared ignoring case), add their defines only. Every directive line becomes
 * an empty line. An {@code #include} that cannot be found is written to {@code <name>.erx_<ext>}
 * as {@code appre(<line>) <message>} and prebuild returns 1 instead of 0.
 */
public final class Preprocessor {

	private static final Pattern DEFINE_SWITCH = Pattern.compile("/[dD]([A-Za-z_]\\w*)(?:=(.*))?");
	private static final Pattern DIRECTIVE = Pattern.compile("#\\s*(\\w+)\\s*(.*)");

	private final List<File> folders = new ArrayList<>();
	private final Map<String, String> defines = new HashMap<>();
	private final List<String> errors = new ArrayList<>();

	private Preprocessor() {
	}

	public static int prebuild(String[] args) throws IOException {
		Preprocessor preprocessor = new Preprocessor();
		File source = null;
		for (String arg : args) {
			if (arg.startsWith("@F")) {
				source = new File(arg.substring(2));
			} else if (arg.startsWith("-I")) {
				for (String folder : arg.substring(2).split(";")) {
					if (!folder.trim().isEmpty()) {
						preprocessor.folders.add(new File(folder.trim()));
					}
				}
			} else {
				for (String token : arg.trim().split("\\s+")) {
					Matcher define = DEFINE_SWITCH.matcher(token);
					if (define.matches()) {
						preprocessor.defines.put(define.group(1), define.group(2) == null ? "" : define.group(2));
					}
				}
			}
		}
		preprocessor.folders.add(0, source.getAbsoluteFile().getParentFile());

		String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.ISO_8859_1);
		List<String> output = preprocessor.process(text, 0);
		File ppx = sibling(source, ".ppx_");
		File erx = sibling(source, ".erx_");
		if (!preprocessor.errors.isEmpty()) {
			Files.deleteIfExists(ppx.toPath());
			Files.write(erx.toPath(), preprocessor.errors, StandardCharsets.ISO_8859_1);
			return 1;
		}
		String separator = text.contains("\r\n") ? "\r\n" : "\n";
		Files.write(ppx.toPath(), String.join(separator, output).getBytes(StandardCharsets.ISO_8859_1));
		return 0;
	}

	/**
	 * Preprocesses a text; the lines of an included file (includeLine > 0, the line of the source's
	 * #include) are only read for their defines.
	 */
	private List<String> process(String text, int includeLine) throws IOException {
		List<String> output = new ArrayList<>();
		// one entry per open #ifdef/#ifndef: whether its lines are taken
		Deque<Boolean> conditions = new ArrayDeque<>();
		String[] lines = text.split("\r?\n", -1);
		for (int index = 0; index < lines.length; index++) {
			int lineNumber = includeLine > 0 ? includeLine : index + 1;
			boolean active = !conditions.contains(Boolean.FALSE);
			Matcher directive = DIRECTIVE.matcher(lines[index].trim());
			if (!directive.matches()) {
				output.add(active ? substitute(lines[index]) : "");
				continue;
			}
			output.add("");
			String argument = directive.group(2).trim();
			switch (directive.group(1).toLowerCase()) {
			case "ifdef":
				conditions.push(defines.containsKey(argument));
				break;
			case "ifndef":
				conditions.push(!defines.containsKey(argument));
				break;
			case "else":
			case "endif":
				if (conditions.isEmpty()) {
					errors.add(String.format("appre(%d) #%s without #ifdef.", lineNumber, directive.group(1)));
				} else {
					boolean taken = conditions.pop();
					if (directive.group(1).equalsIgnoreCase("else")) {
						conditions.push(!taken);
					}
				}
				break;
			case "define":
				if (active && !argument.isEmpty()) {
					String[] define = argument.split("\\s+", 2);
					defines.put(define[0], define.length > 1 ? define[1] : "");
				}
				break;
			case "undef":
				if (active) {
					defines.remove(argument);
				}
				break;
			case "include":
				if (active) {
					String name = argument.replaceAll("^[\"'<]|[\"'>]$", "");
					File include = find(name);
					if (include == null) {
						errors.add(String.format("appre(%d) Cannot find include file \"%s\".", lineNumber, name));
					} else {
						process(new String(Files.readAllBytes(include.toPath()), StandardCharsets.ISO_8859_1),
								lineNumber);
					}
				}
				break;
			default:
				// other directives (#command, #translate, ...) are not applied
				break;
			}
		}
		return output;
	}

	/**
	 * Replaces each defined name outside string literals by its value.
	 */
	private String substitute(String line) {
		if (defines.isEmpty()) {
			return line;
		}
		StringBuilder result = new StringBuilder();
		char quote = 0;
		int index = 0;
		while (index < line.length()) {
			char c = line.charAt(index);
			if (quote == 0 && Character.isJavaIdentifierStart(c)) {
				int end = index + 1;
				while (end < line.length() && Character.isJavaIdentifierPart(line.charAt(end))) {
					end++;
				}
				String word = line.substring(index, end);
				result.append(defines.getOrDefault(word, word));
				index = end;
				continue;
			}
			if (quote == 0 && (c == '"' || c == '\'')) {
				quote = c;
			} else if (c == quote) {
				quote = 0;
			}
			result.append(c);
			index++;
		}
		return result.toString();
	}

	/**
	 * The include file, next to the source or in an include folder, names compared ignoring case.
	 */
	private File find(String name) {
		String path = name.replace('\\', '/');
		for (File folder : folders) {
			File file = new File(folder, path);
			if (file.isFile()) {
				return file;
			}
			File parent = file.getParentFile();
			String[] children = parent.list();
			for (String child : children == null ? new String[0] : children) {
				if (child.equalsIgnoreCase(file.getName()) && new File(parent, child).isFile()) {
					return new File(parent, child);
				}
			}
		}
		return null;
	}

	/**
	 * The work file next to the source: "src/MATA010.prw" with ".ppx_" gives "src/MATA010.ppx_prw".
	 */
	private static File sibling(File source, String marker) {
		String name = source.getName();
		int dot = name.lastIndexOf('.');
		String base = dot < 0 ? name : name.substring(0, dot);
		String ext = dot < 0 ? "" : name.substring(dot + 1);
		return new File(source.getAbsoluteFile().getParentFile(), base + marker + ext);
	}
}
