/*
 * Describes one resource to compile: its path, its semicolon-separated include folders, its owning
 * project and a skipped flag. The File is built lazily from the Path and is discarded when the
 * path changes. The name relative to the project is computed once and cached. isValid checks the
 * include folders and reports any problems.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.server.connector.CompileStatus;

import java.io.File;
import java.nio.file.Path;

public class ResourceItem {

	private File file;
	private Path name;
	private String includes;
	private String project;
	private String relativeName;
	private boolean skipped;

	public File getFile() {
		// Built on first use; setName clears it so the next call rebuilds it from the new path.
		if (file == null) {
			file = name.toFile();
		}

		return file;
	}

	public ITStatus isValid() {
		ITStatus status = null;
		CompileStatus cs = null;

		if (!getIncludes().isEmpty()) {
			String[] folders = getIncludes().split(";");

			TMultiStatus ms = new TMultiStatus(getClass().getName(), 0, "Pastas para busca", null);

			for (String foldername : folders) {
				File folder = new File(foldername);

				cs = null;

				if (!folder.exists()) {
					cs = CompileStatus.create(2, "Pasta n\u00e3o existe.\n\tRecurso: %s",
							folder);
				} else if (!folder.isDirectory()) {
					cs = CompileStatus.create(2, "Recurso n\u00e3o reconhecido como pasta.\n\tRecurso: %s",
							folder);
				}

				if (cs != null) {
					// Uses the absolute path here, while the empty-include case below uses the
					// path as given.
					cs.setResource(getName().toAbsolutePath().toString());
					cs.setProject(getProject());

					ms.add(cs);
				}
			}

			// Returns null, not an OK status, when every folder exists and is a directory, so
			// callers must test for null.
			status = ms.getChildren().length > 0 ? ms : null;
		} else {
			// An empty include string is an ERROR (4), and no folder is checked.
			cs = CompileStatus.create(4,
					"Pastas para busca de arquivos de defini\u00e7\u00f5es (.ch) n\u00e3o informado.\n\tProjeto: %s",
					getProject());

			cs.setResource(getName().toString());
			cs.setProject(getProject());

			status = cs;
		}

		return status;
	}

	public Path getName() {
		return name;
	}

	public void setName(Path name) {
		this.name = name;
		this.file = null;
	}

	public String getIncludes() {
		return includes;
	}

	public void setIncludes(String includes) {
		this.includes = includes;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public boolean isSkipped() {
		return skipped;
	}

	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public String getRelativeName() {
		// Cached after the first call, even when empty; setName does not clear it.
		if (relativeName == null) {
			relativeName = "";

			String absolutePath = getFile().getAbsolutePath();

			if (absolutePath != null) {
				// Cuts at the first occurrence of the project name, e.g. "/ws/proj/src/a.prw" with
				// project "proj" gives "proj/src/a.prw"; if the name is not found, the result
				// stays empty.
				int indexOf = absolutePath.indexOf(project);

				if (indexOf > -1) {
					relativeName = absolutePath.substring(indexOf);
				}
			}
		}

		return relativeName;
	}
}
