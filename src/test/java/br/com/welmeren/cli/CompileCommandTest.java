/*
 * Drives compile through the command line against a temporary copy of the stub server, then checks
 * the printed progress and the stored RPO text. Cases cover skipping unchanged sources, a missing
 * file, a filtered folder with a define, a folder named in a list file, an include that cannot be
 * found, and 4GL environments.
 */
package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * A ação compile, como o usuário a executa, contra o servidor substituto (stubs/), cujo estado fica
 * numa cópia de stubs/appserver numa pasta temporária.
 */
class CompileCommandTest extends ActionTestSupport {

	@Test
	void compilesEachSourceThenReportsItAlreadyCompiled() throws Exception {
		Path first = source("first.prw", "#include \"msg.ch\"\nUser Function First()\nReturn MSG\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		String programs = first + ";" + second;

		assertEquals(0, compile(programs));
		assertTrue(output.contains("Compilado " + first + " (1/2). Ok."), output);
		assertTrue(output.contains("Compilado " + second + " (2/2). Ok."), output);
		String stored = rpoText();
		// Counts lines of the form "+ ADVPL ... first.prw" or "... second.prw" in the RPO text;
		// exactly two shows each source was stored once.
		assertEquals(2, count(stored, "(?m)^\\+ ADVPL .* (first|second)\\.prw$"), stored);
		// msg.ch defines MSG as "ok", so finding the expanded return shows the include was found
		// in the --includes folder.
		assertTrue(stored.contains("Return \"ok\""), stored);

		assertEquals(0, compile(programs));
		// A second compile of the same unchanged files reports them skipped, prints no "). Ok."
		// line and leaves the RPO identical.
		assertTrue(output.contains("Ignorado") && !output.contains("). Ok."), output);
		assertEquals(stored, rpoText());
	}

	@Test
	void selectedFileThatDoesNotExistIsAnError() throws Exception {
		Path missing = dir.resolve("src/missing.prw");

		assertEquals(1, compile(missing.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains(missing.toString()), output);
		assertTrue(Files.notExists(rpo));
	}

	@Test
	void folderIsFilteredAndDefinesReachThePreprocessor() throws Exception {
		source("lib/live.prw", "User Function Live()\n#ifdef LIVE\nReturn LIVE\n#else\nReturn 0\n#endif\n");
		source("lib/notes.txt", "not a source\n");

		// The filter keeps only *.prw, so notes.txt is not compiled, and -D LIVE 7 defines LIVE as
		// 7, selecting the #ifdef branch.
		assertEquals(0, action("compile", "--includes", dir.resolve("inc").toString(), "--program",
				dir.resolve("src/lib").toString(), "--filterprogram", "*.prw", "-D", "LIVE", "7"), output);
		String stored = rpoText();
		assertTrue(stored.contains("live.prw") && stored.contains("Return 7"), stored);
		assertTrue(!stored.contains("notes.txt") && !stored.contains("Return 0"), stored);
	}

	@Test
	void programListMayNameAFolder() throws Exception {
		Path program = source("listed/app.prw", "User Function App()\nReturn .T.\n");
		Path list = Files.write(dir.resolve("list.txt"), program.getParent().toString().getBytes());

		assertEquals(0, action("compile", "--includes", dir.resolve("inc").toString(), "--programlist",
				list.toString()), output);
		assertTrue(output.contains("Compilado " + program + " (1/1). Ok."), output);
	}

	@Test
	void includeThatCannotBeFoundFailsTheSourceAtItsLine() throws Exception {
		Path bad = source("bad.prw", "User Function Bad()\n#include \"none.ch\"\nReturn .T.\n");

		assertEquals(1, compile(bad.toString()));
		assertTrue(output.contains("(2)") && output.contains("none.ch"), output);
		assertTrue(Files.notExists(rpo) || !rpoText().contains("bad.prw"));
	}

	@Test
	void logixSourceCompilesWithTheEnvironmentOfTheServerIni() throws Exception {
		Path program = source("report.4gl", "MAIN\n  DISPLAY \"ok\"\nEND MAIN\n");

		// Calls run directly rather than action, which would add -t AdvPL, and passes no user or
		// password.
		assertEquals(0, run("compile", "-t", "4GL", "-s", "localhost", "-p", "1234", "-b", "7.00.170117A", "-e",
				"P12", "--includes", dir.resolve("inc").toString(), "--program", program.toString()), output);
		assertTrue(rpoText().contains("report.4gl"), rpoText());

		assertEquals(1, run("compile", "-t", "4GL", "-s", "localhost", "-p", "1234", "-b", "7.00.170117A", "-e",
				"NONE", "--includes", dir.resolve("inc").toString(), "--program", program.toString()), output);
	}

	/**
	 * Counts non-overlapping matches of regex in text by calling find until it fails; the result
	 * is zero when nothing matches.
	 */
	private static int count(String text, String regex) {
		int count = 0;
		for (Matcher matcher = Pattern.compile(regex).matcher(text); matcher.find();) {
			count++;
		}
		return count;
	}
}
