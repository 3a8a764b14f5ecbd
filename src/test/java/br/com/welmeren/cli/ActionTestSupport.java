package br.com.welmeren.cli;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.core.notificationCenter.NotificationService;

/**
 * Base dos testes das ações contra o servidor substituto (stubs/): o estado do servidor é uma cópia
 * de stubs/appserver numa pasta temporária e cada ação roda por CliApplication.run, como em Main.
 */
abstract class ActionTestSupport {

	@TempDir
	Path dir;

	/** Pasta do servidor (appserver.home). */
	Path home;

	/** RPO do ambiente P12. */
	Path rpo;

	/** O que a última ação imprimiu (saída e erro). */
	String output;

	@BeforeEach
	void server() throws IOException {
		home = Files.createDirectories(dir.resolve("server"));
		Files.copy(Paths.get("stubs/appserver/appserver.ini"), home.resolve("appserver.ini"));
		// The property is global to the JVM. Setting it before each test points every action at
		// this test's own copy.
		System.setProperty("appserver.home", home.toString());
		// Only the path is set here. The file exists only after a compile writes it, and tests
		// rely on its absence.
		rpo = home.resolve("apo/p12.rpo");
		Files.createDirectories(dir.resolve("inc"));
		// Sources and includes are written in ISO-8859-1, and rpoText reads with the same charset,
		// so bytes map one to one to characters.
		Files.write(dir.resolve("inc/msg.ch"), "#define MSG \"ok\"\n".getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Executa a ação com as opções de conexão ao servidor de exemplo (AdvPL, ambiente P12) seguidas
	 * das opções dadas.
	 */
	int action(String action, String... options) throws Exception {
		List<String> args = new ArrayList<>(Arrays.asList(action, "-t", "AdvPL", "-s", "localhost", "-p", "1234",
				"-b", "7.00.170117A", "-e", "P12", "-u", "admin", "-w", ""));
		args.addAll(Arrays.asList(options));
		return run(args.toArray(new String[args.size()]));
	}

	/** Executa a linha de comando; o que ela imprime fica em {@link #output}. */
	int run(String... args) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		// Both streams share one buffer, so output keeps normal and error messages in the order
		// they were printed.
		System.setErr(System.out);
		try {
			return new CliApplication().run(args);
		} finally {
			// This must run before the streams are restored, or queued messages would reach the
			// real console instead of the buffer.
			awaitQueuedNotifications();
			System.setOut(out);
			System.setErr(err);
			// output is set in finally, so a test can still read it when run throws.
			output = buffer.toString();
		}
	}

	/**
	 * As mensagens de andamento das tarefas são entregues numa fila por outra thread; uma
	 * notificação síncrona só é entregue depois das que já estão na fila.
	 */
	private static void awaitQueuedNotifications() {
		INotificationService service = NotificationService.getInstance();
		service.sendSync(service.createNotification(INotification.EventType.OPEN_EDITOR, ActionTestSupport.class));
	}

	/** Compila os fontes (separados por ';'). */
	int compile(String programs) throws Exception {
		return action("compile", "--includes", dir.resolve("inc").toString(), "--program", programs);
	}

	Path source(String name, String text) throws IOException {
		Path file = dir.resolve("src").resolve(name);
		Files.createDirectories(file.getParent());
		// Files.write replaces an existing file, so calling again with the same name rewrites that
		// source.
		return Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	String rpoText() throws IOException {
		return new String(Files.readAllBytes(rpo), StandardCharsets.ISO_8859_1);
	}
}
