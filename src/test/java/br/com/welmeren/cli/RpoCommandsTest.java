/*
 * Checks delete, defragrpo and clearlog by reading the RPO as text, where live records begin with
 * "+ " and dead ones with "- ". Delete must drop only the named program, and it must change
 * nothing if any listed name is missing. Both defrag actions must leave only live records, keep
 * the latest first.prw and shrink the file.
 */
package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * As ações deleteresource (deleteprog), defragrpo e clearlog, como o usuário as executa, contra o
 * servidor substituto (stubs/).
 */
class RpoCommandsTest extends ActionTestSupport {

	@Test
	void deleteRemovesTheProgramsFromTheRpo() throws Exception {
		Path first = source("first.prw", "User Function First()\nReturn .T.\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		assertEquals(0, compile(first + ";" + second));

		assertEquals(0, action("deleteresource", "--program", "first.prw"));
		assertTrue(output.contains("Finalizado com sucesso."), output);
		assertFalse(live("first.prw"), rpoText());
		assertTrue(live("second.prw"), rpoText());

		// After the delete the source no longer matches the RPO, so compare exits 1 and reports
		// the program as different.
		assertEquals(1, action("compare", "--program", first.toString()));
		assertTrue(output.contains("Resultado: Diferente."), output);
	}

	@Test
	void deleteOfAProgramTheRpoLacksIsRefused() throws Exception {
		Path first = source("first.prw", "User Function First()\nReturn .T.\n");
		assertEquals(0, compile(first.toString()));
		String stored = rpoText();

		// missing.prw makes the whole list fail, so first.prw stays; the error text is matched
		// only up to "remo".
		assertEquals(1, action("deleteprog", "--program", "missing.prw;first.prw"));
		assertTrue(output.contains("[ERRO]") && output.contains("Falha durante a remo"), output);
		assertEquals(stored, rpoText());
	}

	@Test
	void defragGivesBackTheSpaceOfDeadRecordsAndKeepsThePrograms() throws Exception {
		long size = replacedAndDeleted();

		assertEquals(0, action("defragrpo"));
		assertTrue(output.contains("Finalizado com sucesso."), output);
		assertKeptOnlyLiveRecords(size);
	}

	@Test
	void clearLogAsksTheServerForTheSameDefrag() throws Exception {
		long size = replacedAndDeleted();

		assertEquals(0, action("clearlog"));
		assertTrue(output.contains("Finalizado com sucesso."), output);
		assertKeptOnlyLiveRecords(size);
	}

	/**
	 * Compila first.prw duas vezes (a segunda editada) e second.prw, e apaga second.prw: o RPO fica
	 * com dois registros mortos. Retorna o tamanho do RPO.
	 */
	private long replacedAndDeleted() throws Exception {
		// replacedAndDeleted leaves two dead records: the old first.prw record from recompiling
		// the edited file, and second.prw from the delete. The size is taken only after a "- "
		// line is confirmed.
		Path first = source("first.prw", "User Function First()\nReturn .T.\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		assertEquals(0, compile(first + ";" + second));
		source("first.prw", "User Function First()\nReturn .F.\n");
		assertEquals(0, compile(first.toString()));
		assertEquals(0, action("deleteresource", "--program", "second.prw"));
		assertTrue(Pattern.compile("(?m)^- ").matcher(rpoText()).find(), rpoText());
		return Files.size(rpo);
	}

	private void assertKeptOnlyLiveRecords(long size) throws Exception {
		String stored = rpoText();
		assertFalse(Pattern.compile("(?m)^- ").matcher(stored).find(), stored);
		assertTrue(live("first.prw") && stored.contains("Return .F."), stored);
		assertFalse(stored.contains("second.prw"), stored);
		// Defrag must make the file strictly smaller than the size measured while the dead records
		// were in it.
		assertTrue(Files.size(rpo) < size, stored);
	}

	/** Se o RPO tem um registro vivo com esse nome. */
	private boolean live(String name) throws Exception {
		// With multiline anchors, a whole line must start with "+ ADVPL" and end with a space and
		// the exact name, so a dead "- " record does not count.
		return Pattern.compile("(?m)^\\+ ADVPL .* " + Pattern.quote(name) + "$").matcher(rpoText()).find();
	}
}
