/*
 * Runs the patch actions end to end against the P12 RPO. Setup compiles first.prw and second.prw,
 * and most tests then build tttp120.ptm from them and read, apply or validate it, checking exit
 * codes, printed messages and the RPO text. The aliases patchgen, patchapply and patchvalidate are
 * run with the same expectations as the main names. The helper newer makes the RPO hold a later
 * program than a patch, live pulls one program's record text out of the RPO, and text reads any
 * output file.
 */
package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * As ações de pacotes de atualização (buildpatch, infopatch, historypatch, applypatch,
 * validatepatch), como o usuário as executa, contra o servidor substituto (stubs/). O RPO do ambiente P12 chama-se tttp120 no INI de
 * exemplo, e os pacotes gerados recebem esse nome.
 */
class PatchCommandsTest extends ActionTestSupport {

	/** Pasta local onde os pacotes são gravados. */
	private Path out;

	/**
	 * Runs before each test, so out exists and both programs are in the RPO before any patch
	 * action needs them; a failed compile stops the test here with the action output.
	 */
	@BeforeEach
	void programs() throws Exception {
		out = Files.createDirectories(dir.resolve("out"));
		Path first = source("first.prw", "User Function First()\nReturn .T.\n");
		Path second = source("second.prw", "User Function Second()\nReturn .F.\n");
		assertEquals(0, compile(first + ";" + second), output);
	}

	@Test
	void buildpatchWritesTheProgramsLocallyOrOnTheServer() throws Exception {
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw;second.prw", "--savelocal", out.toString()),
				output);
		// The patch is plain text starting with "PATCH ", with one line per program, and it
		// carries the compiled text of second.prw.
		String patch = text(out.resolve("tttp120.ptm"));
		assertTrue(patch.startsWith("PATCH ") && patch.contains(" first.prw\n") && patch.contains(" second.prw\n"),
				patch);
		assertTrue(patch.contains("Return .F."), patch);

		// The remote path /pacotes resolves under protheus_data in the home folder, and only the
		// program asked for goes into that patch.
		assertEquals(0, action("patchgen", "--fileresource", "first.prw", "--saveremote", "/pacotes"), output);
		String remote = text(home.resolve("protheus_data/pacotes/tttp120.ptm"));
		assertTrue(remote.contains(" first.prw\n") && !remote.contains("second.prw"), remote);
	}

	@Test
	void infopatchListsEachProgramOfTheLocalPatch() throws Exception {
		// A comma is used here where the other tests use ';', so both separators must work for
		// --fileresource.
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw,second.prw", "--savelocal", out.toString()),
				output);
		Path listing = dir.resolve("info.txt");

		assertEquals(0, action("infopatch", "--localpatch", "T", "--patchfile", out.resolve("tttp120.ptm").toString(),
				"--output", listing.toString()), output);
		String text = text(listing);
		// The listing line must give the name, type ADVPL, build, a dd/mm/yyyy date, an
		// eight-character time of digits and colons, and a size number, separated by spaces and
		// ending the line.
		assertTrue(text.matches("(?s).*first\\.prw +ADVPL +7\\.00\\.170117A +\\d\\d/\\d\\d/\\d{4} [\\d:]{8} +\\d+\\R.*"),
				text);
		assertTrue(text.contains("second.prw"), text);
	}

	@Test
	void historypatchWritesTheRpoHistory() throws Exception {
		Path history = dir.resolve("history.txt");

		// With no patch ever applied, the history file still gets the version and environment
		// header, while the console says there is no history.
		assertEquals(0, action("historypatch", "--saveto", history.toString()), output);
		String text = text(history);
		assertTrue(text.contains("Versão ...: 7.00.170117A") && text.contains("Ambiente..: P12"), text);
		assertTrue(output.contains("Não há histórico de aplicação"), output);
	}

	@Test
	void patchOfAProgramTheRpoLacksOrInfoOfAFileThatIsNotAPatchIsAnError() throws Exception {
		// One missing program fails the whole build with exit 1 and an error naming it, and no
		// partial tttp120.ptm is left in out.
		assertEquals(1, action("buildpatch", "--fileresource", "first.prw;missing.prw", "--savelocal", out.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains("missing.prw not found"), output);
		assertTrue(Files.notExists(out.resolve("tttp120.ptm")));

		// Só pacotes PTM são permitidos fora do modo SQA, mesmo com "-GU" num valor.
		assertEquals(1, action("buildpatch", "--fileresource", "first.prw", "--savelocal", out.toString(),
				"--patchtype", "upd", "--patchfilename", "x -GU"));
		assertTrue(output.contains("Tipo de patch não permitido."), output);

		// A file with the .ptm extension but plain text content is refused by infopatch with exit
		// 1.
		Path notPatch = Files.write(dir.resolve("notpatch.ptm"), "texto\n".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(1, action("infopatch", "--localpatch", "T", "--patchfile", notPatch.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains("is not a patch"), output);
	}

	@Test
	void applypatchStoresTheProgramsOfThePatchAndRecordsItInTheHistory() throws Exception {
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw", "--savelocal", out.toString()), output);
		// The patch now holds the old first.prw, and the RPO gets a newer edited one marked "//
		// nova".
		assertEquals(0, compile(newer("first.prw", "User Function First()\nReturn .F. // nova\n")), output);
		String patch = out.resolve("tttp120.ptm").toString();

		// Without --applyoldprogram the older program in the patch does not replace the newer one,
		// though the action still reports the patch as applied.
		assertEquals(0, action("applypatch", "--patchfile", patch, "--localpatch", "T"), output);
		assertTrue(output.contains("Pacote de atualização aplicado."), output);
		assertTrue(live(rpoText(), "first.prw").contains("// nova"), rpoText());

		// With --applyoldprogram T the older copy from the patch overwrites the RPO record,
		// removing "// nova".
		assertEquals(0, action("patchapply", "--patchfile", patch, "--localpatch", "T", "--applyoldprogram", "T"), output);
		assertTrue(!live(rpoText(), "first.prw").contains("// nova"), rpoText());

		Path history = dir.resolve("history.txt");
		assertEquals(0, action("historypatch", "--saveto", history.toString()), output);
		String text = text(history);
		// The history must hold the RPO version, the skip-old flag line and a PROGRAMAS entry for
		// first.prw with its date.
		assertTrue(text.contains("Versão RPO: 120") && text.contains("Skip Old file: true"), text);
		assertTrue(text.matches("(?s).*PROGRAMAS.*\tfirst\\.prw\t - \\d\\d/\\d\\d/\\d{4} .*"), text);
	}

	@Test
	void validatepatchValidatesWithoutApplying() throws Exception {
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw;second.prw", "--savelocal", out.toString()),
				output);
		// third.prw is compiled after the patch, so the RPO has something the patch lacks;
		// validation must leave the RPO text unchanged.
		assertEquals(0, compile(source("third.prw", "User Function Third()\nReturn .T.\n").toString()), output);
		String before = rpoText();

		assertEquals(0, action("validatepatch", "--patchfile", out.resolve("tttp120.ptm").toString()), output);
		assertTrue(output.contains("Pacote de atualização validado.") && output.contains("Finalizado com sucesso."),
				output);
		assertEquals(before, rpoText());
	}

	@Test
	void validatepatchChecksTheSignatureWithFWChkPatchWhenTheRpoHasIt() throws Exception {
		// A FWChkPatch function and a FW_RESOURCE_PKMK.PNG resource listing first.prw make
		// validation check signatures, and only names listed in that resource count as signed.
		Path check = source("fwchk.prw", "Function FWChkPatch()\nReturn {}\n");
		Path signature = source("FW_RESOURCE_PKMK.PNG", "first.prw\n");
		assertEquals(0, compile(check + ";" + signature), output);
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw;second.prw;FW_RESOURCE_PKMK.PNG",
				"--savelocal", out.toString()), output);

		assertEquals(0, action("validatepatch", "--patchfile", out.resolve("tttp120.ptm").toString()), output);
		// second.prw is not in the list, so it is reported unsigned and the run ends cancelled,
		// while first.prw passes; the exit code is still 0.
		assertTrue(output.contains("Verificando assinatura") && output.contains("second.prw is not signed"), output);
		assertTrue(!output.contains("first.prw is not signed") && output.contains("Finalizado cancelado."), output);
	}

	@Test
	void patchWithAnOlderProgramOrAFileThatIsNotAPatchIsNotValidNorApplied() throws Exception {
		assertEquals(0, action("buildpatch", "--fileresource", "first.prw;second.prw", "--savelocal", out.toString()),
				output);
		assertEquals(0, compile(newer("first.prw", "User Function First()\nReturn .F. // nova\n")), output);
		String before = rpoText();

		assertEquals(0, action("patchvalidate", "--patchfile", out.resolve("tttp120.ptm").toString()), output);
		assertTrue(output.contains("objetos mais antigos que os existentes no RPO"), output);
		// Only first.prw, which the RPO now has in a newer version, is listed with its date among
		// the older objects; second.prw is the same in both, so it does not appear.
		assertTrue(output.matches("(?s).*first\\.prw \\d\\d/\\d\\d/\\d{4} [\\d:]{8}\\R.*") && !output.contains("second.prw "),
				output);
		assertTrue(output.contains("Finalizado cancelado."), output);

		Path notPatch = Files.write(dir.resolve("notpatch.ptm"), "texto\n".getBytes(StandardCharsets.ISO_8859_1));
		// applypatch on a file that is not a patch still exits 0, but it reports that the patch
		// will not be applied and ends cancelled.
		assertEquals(0, action("applypatch", "--patchfile", notPatch.toString(), "--localpatch", "T"), output);
		assertTrue(output.contains("não será aplicado") && output.contains("is not a patch"), output);
		assertTrue(!output.contains("Pacote de atualização aplicado.") && output.contains("Finalizado cancelado."),
				output);
		assertEquals(before, rpoText());
	}

	/** Reescreve o fonte com data posterior à dos programas já compilados; retorna seu caminho. */
	private String newer(String name, String text) throws IOException {
		Path file = source(name, text);
		// 60000 ms puts the modification time one minute after now, so it is later than any
		// program compiled earlier in the test.
		Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 60000));
		return file.toString();
	}

	/** Texto do registro vivo do programa no RPO. */
	private static String live(String rpo, String name) {
		// Record header "+ <type> <n> <n> <length> <name>": the fourth field is the length of the
		// text that follows the header line. For a length of 30, the 30 characters after the
		// newline are returned; only the first live match is used.
		Matcher matcher = Pattern.compile("(?m)^\\+ \\S+ \\d+ -?\\d+ (\\d+) " + Pattern.quote(name) + "\n").matcher(rpo);
		assertTrue(matcher.find(), rpo);
		return rpo.substring(matcher.end(), matcher.end() + Integer.parseInt(matcher.group(1)));
	}

	private static String text(Path file) throws IOException {
		// Output files are read as UTF-8, while notPatch is written as ISO-8859-1; its ASCII text
		// is the same in both.
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}
}
