package br.com.welmeren.server.connector;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Compile result tree. Resource, line and project are copied into CompileStatus children only when
 * set, so set them after the children are added.
 */
public class CompileStatus extends TMultiStatus {

	/**
	 * Construtor.
	 */
	public CompileStatus() {
		this(0, "OK"); //$NON-NLS-1$
	}

	/**
	 * Construtor.
	 * 
	 * @param severity Código de severidade
	 * @param message Mensagem de retorno
	 */
	public CompileStatus(int severity, String message) {
		super("br.com.welmeren.tds.server", 0, message, null); //$NON-NLS-1$
		setSeverity(severity);
		setCode(0);
		setResource(""); //$NON-NLS-1$
		// -1 means no line is known. getLine returns the same value when nothing was stored.
		setLine(-1);
		setProject(""); //$NON-NLS-1$
	}

	/**
	 * Construtor.
	 * 
	 * @param throwable Exception with error message
	 */
	public CompileStatus(Throwable throwable) {
		super("br.com.welmeren.tds.server", 0, throwable.getMessage(), throwable); //$NON-NLS-1$
		// Severity 4 is the value isError tests for, so any status built from an exception counts
		// as an error.
		setSeverity(4);
		setCode(0);
		setResource(""); //$NON-NLS-1$
		setLine(-1);
		setProject(""); //$NON-NLS-1$
		setCompileTime(Calendar.getInstance().getTime());
	}

	/**
	 * Recursivamente, define o nome do recurso nos status filhos.
	 * 
	 * @param resourceName Nome do recurso
	 */
	public void setResource(String resourceName) {
		setData("resource", resourceName); //$NON-NLS-1$

		for (ITStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				CompileStatus cs = (CompileStatus) status;
				cs.setResource(resourceName);
			}
		}
	}

	/**
	 * Recupera a data e hora da compilação do recurso.
	 * 
	 * @return Data/Hora da compilação
	 */
	public Date getCompileTime() {
		// A stored time of 0 reads as unset and returns null, so the epoch itself cannot be stored
		// as a compile time.
		long compileTime = getData("compileTime", 0l); //$NON-NLS-1$
		if (compileTime != 0l) {
			return new Date(compileTime);
		}

		return null;
	}

	/**
	 * Define a data e hora da compilação.
	 * 
	 * @param date Data/Hora da compilação
	 */
	public void setCompileTime(Date date) {
		// Stores epoch milliseconds. A null date throws NullPointerException.
		setData("compileTime", date.getTime()); //$NON-NLS-1$
	}

	/**
	 * Recursivamente, define o número da linha onde aconteceu o erro nos status
	 * filhos.
	 * 
	 * @param lineNumber Número(1-based) da linha do recurso.
	 */
	public void setLine(int lineNumber) {
		setData("line", lineNumber); //$NON-NLS-1$

		for (ITStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				CompileStatus cs = (CompileStatus) status;
				cs.setLine(lineNumber);
			}
		}
	}

	/**
	 * Recupera a linha do recurso onde aconteceu o erro.
	 * 
	 * @return Número(1-based) da linha
	 */
	public int getLine() {
		// The cast assumes "line" holds an Integer, which setLine always stores.
		return (Integer) getData("line", -1); //$NON-NLS-1$
	}

	/**
	 * Recupera o caminho completo do recurso.
	 * 
	 * @return Path/Nome do recurso
	 */
	public String getResource() {
		return (String) getData("resource", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Define o código de retorno do Server e a severidade.
	 * <p>
	 * O código define a mensagem e severidade.
	 * </p>
	 * 
	 * @param code Código de retorno do servidor
	 */
	public void setCode(ServerCodes code) {
		// Overwrites the message and severity given at construction with the ones carried by the
		// server code.
		setMessage(code.getMessage());
		setSeverity(code.getSeverity());
	}

	/**
	 * Recursivamente, define o nome do projeto nos status filhos.
	 * 
	 * @param name Nome do projeto
	 */
	public void setProject(String name) {
		setData("project", name); //$NON-NLS-1$

		for (ITStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				CompileStatus cs = (CompileStatus) status;
				cs.setProject(name);
			}
		}
	}

	/**
	 * Recupera o nome do projeto.
	 * 
	 * @return Nome do projeto
	 */
	public String getProject() {
		return (String) getData("project", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Define o arquivo do PreProcessador.
	 * 
	 * @param preProcessorFile The preProcessorFile to set.
	 */
	public void setPreProcessorFile(File preProcessorFile) {
		// A null file is stored as an empty string, so the getter never sees null from this
		// setter.
		setData("preProcessorFile", preProcessorFile != null ? preProcessorFile.getAbsolutePath() : ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Recupera o arquivo do PreProcessador.
	 * 
	 * @return The preProcessorFile.
	 */
	public String getPreProcessorFile() {
		return (String) getData("preProcessorFile", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void setMessage(String message) {
		super.setMessage(message);
	}

	@Override
	public boolean isMultiStatus() {
		// Counts as multi only while it has children, regardless of the parent class.
		if (getChildren().length > 0) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isOK() {
		// The node's own status is checked first. After that, any child that is not OK makes the
		// whole tree not OK.
		boolean result = super.isOK();

		if (!result) {
			return result;
		}

		if (isMultiStatus()) {
			for (ITStatus child : getChildren()) {
				if (!child.isOK()) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public boolean matches(int severityMask) {
		// Children are searched only when this node does not match itself. CompileStatus children
		// recurse again through this override.
		boolean result = super.matches(severityMask);

		if (!result) {
			for (ITStatus status : getChildren()) {
				result = status.matches(severityMask);

				if (result) {
					return result;
				}
			}
		}

		return result;
	}

	public boolean isError() {
		// matches(4) already searches the children. testChilds also walks deeper levels under
		// children that are not CompileStatus.
		boolean result = matches(4);

		if (!result && isMultiStatus()) {
			result = testChilds(getChildren());
		}
		return result;
	}

	private boolean testChilds(ITStatus[] children) {
		boolean result = false;
		for (ITStatus child : children) {
			if (child.matches(4)) {
				result = true;
				break;
			}

			if (child.isMultiStatus()) {
				result = testChilds(child.getChildren());
				if (result) {
					break;
				}
			}

		}
		return result;
	}

	public static CompileStatus create(int severity, String message,
			Object... args) {

		// The message is a format pattern. A literal % must be written as %%, or String.format
		// throws.
		final CompileStatus cs = new CompileStatus(severity, String.format(
				message, args));

		// Only severities 0 and 4 get a compile time. For any other severity getCompileTime
		// returns null.
		if (severity == ITStatus.OK || severity == ITStatus.ERROR) {
			cs.setCompileTime(Calendar.getInstance().getTime());
		}

		return cs;
	}

	/**
	 * @return CompileStatus
	 */
	public static CompileStatus create(Exception e) {
		final CompileStatus cs = new CompileStatus(e);

		return cs;
	}

}
