/*
 * Validates, and can also apply, the update packages listed in the task configuration against one
 * server environment, one entry at a time. A local package is first copied into the server's
 * temporary directory. The server path is then checked by the connector's patch validation, by an
 * FWChkPatch call over a separate RPC connection, and for RPO objects newer than the package. Each
 * entry's ApplyPatchFileReturn is updated in place with messages, old programs, message type and
 * apply mode, so callers can read per-package results afterwards. The first failing package stops
 * processing and its status is returned; ValidatePatchTask calls only doValidatePatchs.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.core.CoreUtils;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.SourceInformation;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IFunctions;
import br.com.welmeren.server.tds113.ApplyPatchMode;
import br.com.welmeren.server.tds113.impl.ApplyPatchReturn;
import br.com.welmeren.server.tds113.impl.ValidationPatchReturn;
import br.com.welmeren.core.Messages;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.task.tasks.SdkTask;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class ProcessPatchTask extends SdkTask implements Callable<ITStatus> {
	private static final String PATCH_NOT_SIGNED_MESSAGE = Messages.ProcessPatchJob_0; 
	/**
	 * Connection used only for the FWChkPatch call; when not set, a new RPC connection to the
	 * task's server is made the first time validation reaches the call.
	 */
	public IAppServerConnector	rpcServer;
		
	public ProcessPatchTask(String name, ApplyPatchAttributes config) {
		super(name);
		this.config = config;
	}
	
	public ApplyPatchAttributes getConfig() {
		return (ApplyPatchAttributes) config;
	}	

	/**
	 * Returns the first non-OK status from copying or validating a package, or OK if every
	 * non-duplicate entry passes; an empty list yields an error status instead of OK. Entries
	 * marked DUPLICATE_FILE are neither copied nor validated, and a remote entry's patch file name
	 * is used as the server path unchanged.
	 */
	protected ITStatus doValidatePatchs(String environment) throws Exception {
		ITStatus status = TStatus.OK_STATUS;

		List<ApplyPatchFileReturn> applyPatchFilesReturn = getConfig().getApplyPatchFilesReturn();
		if (! applyPatchFilesReturn.isEmpty()) {
			for (ApplyPatchFileReturn applyPatchFileReturn : applyPatchFilesReturn) {
				if (applyPatchFileReturn.getMessageType().equals(ApplyPatchFileReturn.MessageType.DUPLICATE_FILE)) {
					continue;
				}
					
				String serverPatch = null;
				String patchFilename = applyPatchFileReturn.getPatchFile();
				
				if (applyPatchFileReturn.isLocal()) {
					// The path is built from the temporary directory and the file's bare name, the
					// same way sendPackageToServer builds its copy target, so validation reads the
					// file just copied.
					serverPatch = getConnector().getTemporaryServerDir(environment)
							+ File.separator + SdkUtil.getNameFile(patchFilename);

					status = sendPackageToServer(patchFilename, environment, applyPatchFileReturn);
					// CANCEL_STATUS and a failed copy both end the loop here.
					if (status.equals(TStatus.CANCEL_STATUS)) {
						return TStatus.CANCEL_STATUS;
					}
					if (!status.isOK()) {
						return status;
					}
				} else {
					serverPatch = patchFilename;
				}

				notifyTask("Validando pacotes de atualização."); 				
				// A package that fails validation ends the loop, so packages later in the list are
				// not validated.
				status = validateApplyPatchProcess(applyPatchFileReturn, environment, serverPatch);
				
				if (! status.isOK()) {
					return status;
				}
				
				notifyTask("Pacote de atualização validado.\nPacote: %s", patchFilename); 
			}
		} else {
			status = LoggerService.createStatus("br.com.welmeren.tds.sdk", ITStatus.ERROR, "Não há pacotes para validação."); 
		}
		return status;
	}

	/**
	 * Validates and then applies each non-duplicate package in list order, so every package before
	 * a failing one has already been applied when this returns. Local packages are copied inline
	 * here rather than through sendPackageToServer; a false copy result and a thrown exception
	 * both become an error status that ends the loop.
	 */
	protected ITStatus doApplyPatches(String environment) throws Exception {
		ITStatus status = TStatus.OK_STATUS;

		List<ApplyPatchFileReturn> applyPatchFilesReturn = getConfig().getApplyPatchFilesReturn();
		if (! applyPatchFilesReturn.isEmpty()) {
			for (ApplyPatchFileReturn applyPatchFileReturn : applyPatchFilesReturn) {
				if (applyPatchFileReturn.getMessageType().equals(ApplyPatchFileReturn.MessageType.DUPLICATE_FILE)) {
					continue;
				}
				String serverPatch = null;
				String patchFilename = applyPatchFileReturn.getPatchFile();
				if (applyPatchFileReturn.isLocal()) {
					serverPatch = getConnector().getTemporaryServerDir(environment)
							+ File.separator + SdkUtil.getNameFile(patchFilename);

					notifyTask("Enviando pacote de atualização para o servidor.\nPacote: %s", patchFilename); 
					try {
						if (!getConnector().fileCopy(environment, patchFilename, serverPatch, false)) {
							status = LoggerService.createStatus("br.com.welmeren.tds.sdk", ITStatus.ERROR, 
									"Não foi possível enviar pacote para o servidor.\nOrigem: %s Destino: %s",  
									applyPatchFileReturn.getOriginalFile(), serverPatch);
						}						
					}catch (Exception e) {						
						e.printStackTrace();
						// The exception is printed and the entry gets a fixed text, so callers see
						// the corruption hint rather than the exception message.
						applyPatchFileReturn.setValidationMessage("Não foi possível enviar pacote para o servidor. Ele pode estar corrompido.");
						status = LoggerService.createStatus("br.com.welmeren.tds.sdk", ITStatus.ERROR, 
								"Não foi possível enviar pacote para o servidor. Ele pode estar corrompido.\nOrigem: %s Destino: %s",  
								applyPatchFileReturn.getOriginalFile(), serverPatch);						
					}
				} else {
					serverPatch = patchFilename;
				}
				if (!status.isOK()) {
					return status;
				}
			
				status = validateApplyPatchProcess(applyPatchFileReturn, environment, serverPatch);
				if (! status.isOK()) {
					return status;
				}

				notifyTask("Pacote de atualização validado.\nPacote: %s", patchFilename);					 
				// The whole package is applied only when validation left the entry's mode as
				// APPLY_ALL; a VALIDATE_PATCH entry with newer RPO objects never reaches here,
				// because verifyOlderSourcesInPackage cancels it first.
				ApplyPatchReturn ar = getConnector().applyPatch(environment, serverPatch, applyPatchFileReturn.getApplyMode() == ApplyPatchMode.APPLY_ALL); 
				String applyPatchMessage = ar.getReturnMessage();
				applyPatchFileReturn.setValidationMessage(applyPatchMessage);
				
				if (! ar.isOperationOk()) {
					notifyTask(createStatus(ITStatus.ERROR, "Falha durante aplicação do pacote.\nPacote: %s Motivo: %s", patchFilename, applyPatchMessage)); // $NON-NLS-1$
					applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.ERROR);
					// A failed apply marks the entry ERROR and returns a CANCEL-severity status
					// carrying the server's message, after the error was already reported through
					// notifyTask.
					status = createStatus(ITStatus.CANCEL, applyPatchMessage);
					return status;
				}

				notifyTask("Pacote de atualização aplicado.\nPacote: %s", patchFilename); 
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.OK);
			}
		} else {
			status = LoggerService.createStatus("br.com.welmeren.tds.sdk", ITStatus.ERROR, "Não há pacotes para aplicação.");			 
		}
		return status;
	}

	/**
	 * The status starts as the corruption error and becomes OK only when fileCopy returns true, so
	 * a false result and a thrown exception both return that error; the exception is also reported
	 * through notifyTask.
	 */
	private ITStatus sendPackageToServer(String patchFilename, String environment, ApplyPatchFileReturn applyPatchFileReturn)
			throws Exception {
		ITStatus status = TStatus.OK_STATUS;
			String serverPatch = getConnector().getTemporaryServerDir(environment) 
					+ File.separator + SdkUtil.getNameFile(patchFilename); 

			notifyTask("Comunicando-se com o servidor."); 
				try {
					status = LoggerService.createStatus("br.com.welmeren.tds.sdk", ITStatus.ERROR, 
							"Não foi possível enviar pacote para o servidor. Ele pode estar corrompido.\nOrigem: %s Destino: %s",  
							patchFilename, serverPatch);
					if (getConnector().fileCopy(environment, patchFilename, serverPatch, false)) {
						status = TStatus.OK_STATUS;						
					} 
				} catch (Exception e) {							
					notifyTask(createStatus(e));
				}
			return status;
	}

	/**
	 * Returns OK only when the server validation succeeds and no later check produces a message.
	 * The FWChkPatch call runs even when newer objects are found, but its message is used only
	 * when that check gave nothing and the patch is unsigned. Any message becomes a cancel status
	 * through getCancelStatus.
	 */
	private ITStatus validateApplyPatchProcess(ApplyPatchFileReturn applyPatchFileReturn, String environment,
			String serverPatch) throws Exception {
		ITStatus status = TStatus.OK_STATUS;
		ValidationPatchReturn vpr = validatePackageInServer(applyPatchFileReturn, environment, serverPatch);
		if (!vpr.isOperationOk()) {
			return getCancelStatus(applyPatchFileReturn, vpr.getReturnMessage());
		}
		ApplyPatchMode applyMode = vpr.getApplyPatchMode();
		String signatureMessage = validateSourceStampSignature(environment, serverPatch, applyPatchFileReturn, applyMode);
		String validationMessage = verifyOlderSourcesInPackage(applyMode, vpr, applyPatchFileReturn);
		
		if (validationMessage == null || validationMessage.isEmpty()) {
			validationMessage = verifyCriticalSignedPatch(applyPatchFileReturn, signatureMessage);
		}
		if (validationMessage != null) {
			status = getCancelStatus(applyPatchFileReturn, validationMessage);
		}
		return status;
	}

	/**
	 * Reports the rejected package, marks the entry WARNING with mode VALIDATE_ERROR, and wraps
	 * the message in a new status for the caller to return.
	 */
	private ITStatus getCancelStatus(ApplyPatchFileReturn applyPatchFileReturn, String validationMessage) {
		notifyTask(Messages.ProcessPatchJob_26, applyPatchFileReturn.getPatchFile(), validationMessage);
		applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.WARNING);
		applyPatchFileReturn.setApplyMode(ApplyPatchMode.VALIDATE_ERROR);
		return new TStatus(8, "br.com.welmeren.tds.sdk", validationMessage);
	}

	private String verifyCriticalSignedPatch(ApplyPatchFileReturn applyPatchFileReturn, String signatureMessage) {
		String validationMessage = null;
		// The FWChkPatch warning blocks only unsigned packages; a signed package gets null, and
		// the warning is not stored on its entry.
		if (! applyPatchFileReturn.isPatchSigned() && signatureMessage != null) {
			applyPatchFileReturn.setValidationMessage(signatureMessage);
			validationMessage = signatureMessage;
		}
		return validationMessage;
	}

	private String verifyOlderSourcesInPackage(ApplyPatchMode applyMode, ValidationPatchReturn vpr,
			ApplyPatchFileReturn applyPatchFileReturn) {
		String validationMessage = null;
		// Newer objects block the package only in VALIDATE_PATCH mode. Each old program row is
		// appended on its own line with its fields joined by spaces; a row {"PROG1", "V2"} adds
		// "\nPROG1 V2" after the header message.
		if (ApplyPatchMode.VALIDATE_PATCH.equals(applyMode) && vpr.getOldPrograms() != null && !vpr.getOldPrograms().isEmpty()) {
			String warningMessage = "O RPO contém objetos mais recentes que os existentes no pacote."; 
			applyPatchFileReturn.setValidationMessage(warningMessage);
			validationMessage = Messages.ProcessPatchJob_24; 
			for (String[] oldProgram : vpr.getOldPrograms()) {
				validationMessage += "\n" + String.join(" ", oldProgram);
			}
		}
		return validationMessage;
	}

	private ValidationPatchReturn validatePackageInServer(ApplyPatchFileReturn applyPatchFileReturn, String environment,
			String serverPatch) throws Exception {
		notifyTask("Validando pacote de atualização.\nPacote: %s", serverPatch);
		// Stores the server's message and old programs on the entry. With no old programs the
		// entry switches to APPLY_ALL, otherwise its current mode is kept; that mode is copied
		// onto the result so validateApplyPatchProcess reads it from one object.
		ValidationPatchReturn vpr = getConnector().validPatch(environment, serverPatch);
		applyPatchFileReturn.setValidationMessage(vpr.getReturnMessage());
		applyPatchFileReturn.setOldPrograms((vpr.getOldPrograms()));
			if (vpr.getOldPrograms() == null || vpr.getOldPrograms().isEmpty()) {
				applyPatchFileReturn.setApplyMode(ApplyPatchMode.APPLY_ALL);
			}
		ApplyPatchMode applyMode = applyPatchFileReturn.getApplyMode();
		vpr.setApplyPatchMode(applyMode);
		return vpr;
	}

	/**
	 * Runs the FWChkPatch check only when the build qualifies and the RPO lists the function; an
	 * empty function list returns null, while a lookup exception is printed and the check goes on.
	 * Returns null when no warning applies.
	 */
	private String validateFWChkPatch(String environment, String serverPatch, ApplyPatchFileReturn applyPatchFileReturn, boolean validating) throws Exception {
		String warningMessage = null;
		String build = getConnector().getBuild();
		if (SdkUtil.isFWChkPatchVersion(build)) {
			try {
				IFunctions functionsRPO = getConnector().getFunctionsRPO(environment, "FWCHKPATCH");
				if (functionsRPO.getFunctions().isEmpty()) {
					return null;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			List<SourceInformation> patchInfo = getConnector().getPatchInfo(environment, serverPatch);
			SourceInformation sourceInformation = null;
			List<Object> sources = new ArrayList<>();
			// Every source is sent as a [name, date] pair; if several sources share the resource
			// name, the last one is kept.
			for (SourceInformation si : patchInfo) {
				// definindo o recurso (png) da assinatura
				if (si.getName().equalsIgnoreCase("FW_RESOURCE_PKMK.PNG")) { 
					sourceInformation = si;
				}
				List<Object> aux = new ArrayList<>();
				aux.add(si.getName());
				aux.add(si.getDate());
				sources.add(aux);
			}
			// Without the resource nothing is sent to FWChkPatch and null is returned.
			if (sourceInformation != null) {
				notifyTask(Messages.ProcessPatchJob_27);
				String content = getConnector().getPatchResBase64(environment, serverPatch, sourceInformation.getName());
				List<String> empFils = getConnector().getEmpFils(environment);

				List<Object> params = new ArrayList<>();
				List<Object> empFilCodes = new ArrayList<>();
			for (String empFil : empFils) {
					// Each entry needs at least two pipe-separated fields and a second field of
					// two or more characters, or an exception is thrown; "X|0101A" becomes ["01",
					// "01A"].
					String[] aux = empFil.split("\\|");
					ArrayList<Object> element = new ArrayList<>();
					element.add(aux[1].substring(0, 2));
					element.add(aux[1].substring(2));
					empFilCodes.add(element);
				}
				// Empty content is left out, so the parameters after it move up one position.
				if (content != null && !content.isEmpty()) {
					params.add(content);
				}
				// The inverse of validating is sent, so it is false for a VALIDATE_PATCH package.
				params.add(!validating);
				params.add(sources);
				params.add(environment);
				params.add(empFilCodes);
				boolean disconnect = false;
				// The RPC connector is created once and kept in the field for later calls.
				if (rpcServer == null) {
					rpcServer = (IAppServerConnector) ServerConnectorFactory.getConnector(config.getServer(), ConnType.RPC, false, "#RPC");
				}
				// A connect failure is only printed and startApp is still attempted; the
				// disconnect flag ensures only a connection opened here is closed afterwards.
				if (!rpcServer.isConnected()) {
					try {
						rpcServer.connect(ConnType.RPC);
					} catch (MessageServiceException e) {
						e.printStackTrace();
					}
					rpcServer.startApp(environment, ""); // TODO: detectar usuário

					disconnect = true;
				}
				Object result = rpcServer.callProcEx(environment, "FWChkPatch", params);
				// A null result or an empty list means no warning; a non-list result yields a
				// fixed message, and a non-empty list is joined one item per line and reported.
				if (result != null) {
					if (!(result instanceof List)) {
						warningMessage = Messages.ProcessPatchJob_38; 
					} else if (!((List<?>) result).isEmpty()) {
						warningMessage = CoreUtils.join(((List<?>) result).toArray(), "\n");
						notifyTask(String.format(Messages.ProcessPatchJob_40, warningMessage));
					}
				}
				if (disconnect) {
					rpcServer.disconnect();
				}
			}
		}
		return warningMessage;
	}

	private String validateSourceStampSignature(String environment, String serverPatch, ApplyPatchFileReturn applyPatchFileReturn, ApplyPatchMode applyMode) throws Exception {
		String warningMessage = null;
		boolean isInstalled = false;
		// warningMessage is always null here, so FWChkPatch always runs; it is told it is
		// validating only when the mode is VALIDATE_PATCH.
		if (warningMessage == null || warningMessage.isEmpty()) {
			warningMessage = validateFWChkPatch(environment, serverPatch, applyPatchFileReturn, ApplyPatchMode.VALIDATE_PATCH.equals(applyMode));
		}
		return warningMessage;
	}
}
