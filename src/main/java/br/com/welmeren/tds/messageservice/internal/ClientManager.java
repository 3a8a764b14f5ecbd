/*
 * Routes each IClientManager call to the native TDSMessageServiceJNI singleton, passing this
 * manager along with the caller's info and status beans, and returns the native boolean result.
 * Most public methods follow the same shape: start() records a timestamp, the beans are checked
 * for null, the native call fills the status bean, and stop() traces the elapsed time. connect and
 * disconnect own the connection handle. The secure variants add symmetric encryption: loginSecure
 * lazily builds a CryptoLib context and trades keys through exchangeCryptoKeys, and
 * compileAdvPLSecure and the secure ini methods then reuse that context id. compileAdvPLSecure
 * also packs a binary record whose timestamp is a day count plus day fraction built by encodeDate
 * and doEncodeDate.
 */
package br.com.welmeren.tds.messageservice.internal;

import br.com.welmeren.tds.messageservice.IClientManager;
import br.com.welmeren.tds.messageservice.bean.MSApplyPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSApplyPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSApplyTemplateInfo;
import br.com.welmeren.tds.messageservice.bean.MSApplyTemplateStatus;
import br.com.welmeren.tds.messageservice.bean.MSCheckRpoIntegrityInfo;
import br.com.welmeren.tds.messageservice.bean.MSCheckRpoIntegrityStatus;
import br.com.welmeren.tds.messageservice.bean.MSCleanUpInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCreateDirectoryInServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSCreateDirectoryInServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSCreateTemplateInfo;
import br.com.welmeren.tds.messageservice.bean.MSCreateTemplateStatus;
import br.com.welmeren.tds.messageservice.bean.MSDefragRpoInfo;
import br.com.welmeren.tds.messageservice.bean.MSDefragRpoStatus;
import br.com.welmeren.tds.messageservice.bean.MSDeleteProgramsInfo;
import br.com.welmeren.tds.messageservice.bean.MSDeleteProgramsStatus;
import br.com.welmeren.tds.messageservice.bean.MSEndBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionInfo;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionStatus;
import br.com.welmeren.tds.messageservice.bean.MSExchangeCryptoKeysInfo;
import br.com.welmeren.tds.messageservice.bean.MSExchangeCryptoKeysStatus;
import br.com.welmeren.tds.messageservice.bean.MSFileCopyInfo;
import br.com.welmeren.tds.messageservice.bean.MSFileCopyStatus;
import br.com.welmeren.tds.messageservice.bean.MSGeneratePatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSGeneratePatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetApVersionStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetByteCodeStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetCompileParametersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetDirectoryInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetDirectoryStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionMapInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionMapStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetMonitorConnectionStatusStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Info;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Status;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetRootPathFilesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetRootPathFilesStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaColumnsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaColumnsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaTablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaTablesStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerTypeStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetStackTraceStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetUsersInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetUsersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetWsdlInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetWsdlStatus;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledInfo;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledStatus;
import br.com.welmeren.tds.messageservice.bean.MSKillUserImmediatelyInfo;
import br.com.welmeren.tds.messageservice.bean.MSKillUserInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginStatus;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExInfo;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityStatus;
import br.com.welmeren.tds.messageservice.bean.MSPulseServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSRunDbguzsInfo;
import br.com.welmeren.tds.messageservice.bean.MSRunDbguzsStatus;
import br.com.welmeren.tds.messageservice.bean.MSRunDbgzsInfo;
import br.com.welmeren.tds.messageservice.bean.MSRunDbgzsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendMessageToUserInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceStatus;
import br.com.welmeren.tds.messageservice.bean.MSServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSSetBreakPointInfo;
import br.com.welmeren.tds.messageservice.bean.MSSetMonitorConnectionStatusInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartAppInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerStatus;
import br.com.welmeren.tds.messageservice.bean.MSStopServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeBreakPointInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus;
import br.com.welmeren.tds.messageservice.bean.MSValidPatch2Info;
import br.com.welmeren.tds.messageservice.bean.MSValidPatch2Status;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniInfo;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniStatus;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;
import br.com.welmeren.tec.server.crypto.CryptoLib;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

/**
 * This class implements the IClientManager interface.
 * The manager calls methods to other classes and adds any 
 * necessary transformations (i.e. data encoding, cryptography)
 * and performs data and parameters validation.
 */

public final class ClientManager implements IClientManager
{
	/**
	 * Connection handle returned by the native connect; 0 means no connection. It appears in every
	 * trace line and is put back to 0 by disconnect.
	 */
	private short connId							= 0;
	/**
	 * Gates both the printTrace output and the plaintext dump in compileAdvPLSecure; it starts
	 * false.
	 */
	private boolean printTrace						= false;
	/**
	 * One CryptoLib per manager. Its initialize() is only called from initializeContext, the first
	 * time a secure login needs a context.
	 */
	private CryptoLib crypto						= null;
	/**
	 * Id of the CryptoLib context, -1 when none exists. initializeContext sets it from the clock,
	 * loginEncrypt tests it, the other secure methods reuse it as is, and disconnect resets it.
	 */
	private long cryptoContextId					= -1;
	/**
	 * Lock held only by getServerIniSecure; every other method runs without synchronization.
	 */
	private Object msgSemaphore						= new Object();
	/**
	 * Passed as the epoch to encodeDate by compileAdvPLSecure; doEncodeDate also raises any
	 * smaller epoch up to this value.
	 */
	private static final int BASE_YEAR				= 1900;
	
	/**
	 * Only the CryptoLib object is created here; no context or keys exist until loginSecure
	 * triggers initializeContext.
	 */
	public ClientManager()
	{
		this.crypto = new CryptoLib();
	}
	
	
	/**
	 * Goes to the native layer directly, with no start/stop tracing and no connection check.
	 */
	@Override
	public String getMachineId() throws MessageServiceException
	{
		return TDSMessageServiceJNI.getInstance().getID();
	}


	@Override
	public short getConnId()
	{
		return this.connId;
	}

	
	/**
	 * The result is true only when the native call hands back a positive id. If the library
	 * reports an invalid state or a bean is null, the exception leaves before stop() and connId
	 * keeps its old value.
	 */
	@Override
	public boolean connect(MSServerInfo serverInfo, MSServerStatus serverStatus) throws MessageServiceException
	{
		// connId stays positive after a successful connect until disconnect clears it, so a second
		// connect on the same manager throws here.
		if (this.connId > 0)
		{
			throw new MessageServiceException("Conexão já iniciada previamente.");
		}

		this.start();
	
		// This check runs before the bean checks, so when both problems exist the library failure
		// is the one reported.
		if (TDSMessageServiceJNI.getInstance().isInvalidState())
		{
			throw new MessageServiceException("Não foi possível iniciar a biblioteca de comunicação.");			
		}

		this.assertInfoNotNull(serverInfo);
		this.assertStatusNotNull(serverStatus);
		
		// The native call fills serverStatus and returns the short handle that later calls on this
		// manager are traced under.
		this.connId = TDSMessageServiceJNI.getInstance().connect(this, serverInfo, serverStatus);

		this.stop();
		
		if (this.connId > 0)
		{
			return true;
		}
		return false;
	}


	@Override
	public boolean isConnected() throws MessageServiceException
	{
		this.start();
	
		boolean isConnected 				= false;
		isConnected 						= TDSMessageServiceJNI.getInstance().isConnected(this);

		this.stop();
		
		return isConnected;
	}


	@Override
	public void disconnect() throws MessageServiceException 
	{
		this.start();
	
		TDSMessageServiceJNI.getInstance().disconnect(this);
		// Both fields are cleared only after the native disconnect returns normally; if it throws,
		// connId and the context id keep their values.
		this.connId							= 0;
		// Back at -1, loginEncrypt will call initializeContext again at the next secure login, so
		// a new key pair and symmetric key are negotiated.
		this.cryptoContextId				= -1;
		
		this.stop();
	}
	

	@Override
	public boolean pulseServer(MSPulseServerStatus pulseServerStatus) throws MessageServiceException
	{
		this.start();
	
		boolean pulse 						= false; 
		this.assertStatusNotNull(pulseServerStatus);

		pulse 								= TDSMessageServiceJNI.getInstance().pulseServer(this, pulseServerStatus);
		
		this.stop();
		
		return pulse;
	}


	@Override
	public boolean login(MSLoginInfo loginInfo, MSLoginStatus loginStatus) throws MessageServiceException 
	{
		// Plain login: the info bean goes to the native layer with no crypto step, unlike
		// loginSecure.
		this.start();
	
		boolean login						= false;
		this.assertInfoNotNull(loginInfo);
		this.assertStatusNotNull(loginStatus);
		
		login 								= TDSMessageServiceJNI.getInstance().login(this,loginInfo, loginStatus);
		
		this.stop();
		
		return login;
	}


	@Override
	public boolean loginSecure(MSLoginSecureInfo loginSecureInfo, MSLoginSecureStatus loginSecureStatus) throws MessageServiceException 
	{
		// Packs environment, user and password into one fixed-width string, encrypts it, and
		// stores the ciphertext on the info bean before the native call. Exceptions from
		// encryption are printed and swallowed here; only a null result becomes a
		// MessageServiceException, thrown before stop() runs.
		this.start();
	
		boolean login						= false;
		this.assertInfoNotNull(loginSecureInfo);
		this.assertStatusNotNull(loginSecureStatus);
		
		String environment					= loginSecureInfo.getEnvironment();
		String username						= loginSecureInfo.getUser();
		String password						= loginSecureInfo.getPassword();
		
		byte[] loginAdminSecure				= null;
		
		try
		{
			// On the first secure login this also negotiates keys through initializeContext and a
			// nested exchangeCryptoKeys call, so it can cost a full server round trip.
			loginAdminSecure = this.loginEncrypt(environment, username, password);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (loginAdminSecure == null)
		{
			throw new MessageServiceException("Falha ao criptografar mensagem de login.");
		}
		
		// The native loginSecure reads the ciphertext from this field, so it has to be set before
		// the call below.
		loginSecureInfo.setLoginSecure(loginAdminSecure);
		login 								= TDSMessageServiceJNI.getInstance().loginSecure(this,loginSecureInfo, loginSecureStatus);
		
		this.stop();
		
		return login;
	}
	

	/**
	 * Unencrypted counterpart of compileAdvPLSecure: the info bean reaches the native layer
	 * without any packing or encryption.
	 */
	@Override
	public boolean compileAdvPL(MSCompileAdvPLInfo compileAdvPLInfo, MSCompileAdvPLStatus compileAdvPLStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean compileAdvPL				= false;

		this.assertInfoNotNull(compileAdvPLInfo);
		this.assertStatusNotNull(compileAdvPLStatus);
		
		compileAdvPL 						= TDSMessageServiceJNI.getInstance().compileAdvPL(this, compileAdvPLInfo, compileAdvPLStatus);
		
		this.stop();
		
		return compileAdvPL;
	}
	

	@Override
	public boolean compileAdvPLSecure(MSCompileAdvPLSecureInfo compileAdvPLSecureInfo, MSCompileAdvPLSecureStatus compileAdvPLSecureStatus) throws MessageServiceException 
	{
		// Serialises the file name, timestamp, checksum and content into one byte array, encrypts
		// it, and hands the ciphertext to the native call. It never calls initializeContext; it
		// uses whatever cryptoContextId a previous loginSecure left.
		this.start();
	
		boolean compileAdvPL				= false;

		this.assertInfoNotNull(compileAdvPLSecureInfo);
		this.assertStatusNotNull(compileAdvPLSecureStatus);

		// DataOutputStream writes multi-byte values big-endian, so the record is: name bytes, one
		// 0 byte as terminator, an 8-byte double date, a 4-byte checksum, a 4-byte length, then
		// that many content bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos;
		dos = new DataOutputStream(baos);
		try
		{
			// getBytes() uses the platform default charset, so the same non-ASCII name can yield
			// different bytes on differently configured machines.
			dos.write(compileAdvPLSecureInfo.getFilename().getBytes());
			dos.writeByte(0);
			// Each field is extracted by formatting the millisecond value in the default time zone
			// and parsing the text, e.g. %tm gives "03" for March, which parseInt turns into 3.
			long data = compileAdvPLSecureInfo.getDatetime().getTime();
			int year = Integer.parseInt(String.format("%tY", data));
			int month = Integer.parseInt(String.format("%tm", data));
			int day = Integer.parseInt(String.format("%td", data));
			int hour = Integer.parseInt(String.format("%tH", data));
			int min = Integer.parseInt(String.format("%tM", data));
			int sec = Integer.parseInt(String.format("%tS", data));
			
			// The whole-day part comes from encodeDate with the epoch 1900; for 1900-01-01
			// doEncodeDate returns 2.
			double value = this.encodeDate(year, month, day, BASE_YEAR);
			// Seconds since midnight over 86400 give the fraction of the day: 12:00:00 is 43200
			// seconds, 0.5, so 1900-01-01 12:00:00 is written as 2.5.
			double time = (hour * 60 + min) * 60 + sec;
			time /= 86400;
			value += time;
			
			dos.writeDouble(value);
			dos.writeInt((int)compileAdvPLSecureInfo.getChecksum());
			TBinaryBuffer buffer = compileAdvPLSecureInfo.getBuffer();
			dos.writeInt(buffer.getSize());
			dos.write(buffer.getBuffer(), 0, buffer.getSize());
		}
		catch (Exception e)
		{
			// A failure while packing is only printed; the bytes written up to that point are
			// still encrypted and sent below.
			e.printStackTrace();
		}
		
		byte[] byteArray						= baos.toByteArray();
		if (this.printTrace)
		{
			dumpData("byteArray", byteArray);
		}
		// A null result is reported together with the CryptoLib message for this context and
		// aborts before stop().
		byte[] symmEncrypt 						= this.crypto.symmEncrypt(this.cryptoContextId, byteArray);
	    
		if (symmEncrypt == null)
		{
			throw new MessageServiceException("Falha ao criptografar mensagem de compilação. Crypto: " + this.crypto.message(this.cryptoContextId));
		}
		
		// The native compileAdvPLSecure reads the encrypted record from this field.
		compileAdvPLSecureInfo.setSymmEncrypt(symmEncrypt);
		compileAdvPL 							= TDSMessageServiceJNI.getInstance().compileAdvPLSecure(this, compileAdvPLSecureInfo, compileAdvPLSecureStatus);
		
		this.stop();
		
		return compileAdvPL;
	}

	
	@Override
	public boolean evalExpression(MSEvalExpressionInfo evalExpressionInfo, MSEvalExpressionStatus evalExpressionStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean evalExpression				= false;
		
		this.assertInfoNotNull(evalExpressionInfo);
		this.assertStatusNotNull(evalExpressionStatus);
		
		evalExpression 						= TDSMessageServiceJNI.getInstance().evalExpression(this, evalExpressionInfo, evalExpressionStatus);
		
		this.stop();
		
		return evalExpression;
	}

	
	@Override
	public boolean getVariables(MSGetVariablesInfo getVariablesInfo, MSGetVariablesStatus getVariablesStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean getVariables				= false;
		
		this.assertInfoNotNull(getVariablesInfo);
		this.assertStatusNotNull(getVariablesStatus);

		getVariables 						= TDSMessageServiceJNI.getInstance().getVariables(this, getVariablesInfo, getVariablesStatus);
		
		this.stop();
		
		return getVariables;
	}

	@Override
	public boolean synchronizeObjects(MSSynchronizeObjectsInfo synchronizeObjectsInfo, MSSynchronizeObjectsStatus synchronizeObjectsStatus) throws MessageServiceException
	{
		this.start();
	
		boolean synchronizeObjects					= false;
		
		this.assertInfoNotNull(synchronizeObjectsInfo);
		this.assertStatusNotNull(synchronizeObjectsStatus);

		synchronizeObjects 							= TDSMessageServiceJNI.getInstance().synchronizeObjects(this, synchronizeObjectsInfo, synchronizeObjectsStatus);
		
		this.stop();
		
		return synchronizeObjects;
	}


	@Override
	public boolean synchronizeTable(MSSynchronizeTableInfo synchronizeTableInfo, MSSynchronizeTableStatus synchronizeTableStatus) throws MessageServiceException
	{
		this.start();
	
		boolean synchronizeTable					= false;
		
		this.assertInfoNotNull(synchronizeTableInfo);
		this.assertStatusNotNull(synchronizeTableStatus);

		synchronizeTable 							= TDSMessageServiceJNI.getInstance().synchronizeTable(this, synchronizeTableInfo, synchronizeTableStatus);
		
		this.stop();
		
		return synchronizeTable;
	}

	
	@Override
	public boolean compile4GL(MSCompile4GLInfo compile4GLInfo, MSCompile4GLStatus compile4GLStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean compile4GL					= false;
		
		this.assertInfoNotNull(compile4GLInfo);
		this.assertStatusNotNull(compile4GLStatus);
		
		compile4GL 							= TDSMessageServiceJNI.getInstance().compile4GL(this,compile4GLInfo, compile4GLStatus);
		
		this.stop();
		
		return compile4GL;
	}
	
	
	/**
	 * Uses the same bean types as evalExpression; only the native entry point differs.
	 */
	@Override
	public boolean eval4GLExpression (MSEvalExpressionInfo eval4GLExpressionInfo, MSEvalExpressionStatus eval4GLExpressionStatus) throws MessageServiceException
	{
		this.start();
	
		boolean eval4GLExpression			= false;
		
		this.assertInfoNotNull(eval4GLExpressionInfo);
		this.assertStatusNotNull(eval4GLExpressionStatus);
		
		eval4GLExpression 					= TDSMessageServiceJNI.getInstance().eval4GLExpression (this, eval4GLExpressionInfo, eval4GLExpressionStatus);
		
		this.stop();
		
		return eval4GLExpression;
	}

	
	/**
	 * Shares the bean types of getVariables and differs only in the native entry point it calls.
	 */
	@Override
	public boolean getVariables4GL(MSGetVariablesInfo getVariables4GLInfo, MSGetVariablesStatus getVariables4GLStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean getVariables4GL				= false;
		
		this.assertInfoNotNull(getVariables4GLInfo);
		this.assertStatusNotNull(getVariables4GLStatus);

		getVariables4GL 					= TDSMessageServiceJNI.getInstance().getVariables4GL(this, getVariables4GLInfo, getVariables4GLStatus);
		
		this.stop();
		
		return getVariables4GL;
	}
	
	
	/**
	 * Same bean pair as synchronizeObjects, routed to the native 4GL entry point.
	 */
	@Override
	public boolean synchronizeObjects4GL(MSSynchronizeObjectsInfo synchronizeObjects4GLInfo, MSSynchronizeObjectsStatus synchronizeObjects4GLStatus) throws MessageServiceException
	{
		this.start();
	
		boolean synchronizeObjects4GL		= false;
		
		this.assertInfoNotNull(synchronizeObjects4GLInfo);
		this.assertStatusNotNull(synchronizeObjects4GLStatus);
		
		synchronizeObjects4GL 				= TDSMessageServiceJNI.getInstance().synchronizeObjects4GL(this, synchronizeObjects4GLInfo,	synchronizeObjects4GLStatus);
		
		this.stop();
		
		return synchronizeObjects4GL;
	}

	
	/**
	 * Same bean pair as synchronizeTable, routed to the native 4GL entry point.
	 */
	@Override
	public boolean synchronizeTable4GL(MSSynchronizeTableInfo synchronizeTable4GLInfo, MSSynchronizeTableStatus synchronizeTable4GLStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean synchronizeTable4GL			= false;
		
		this.assertInfoNotNull(synchronizeTable4GLInfo);
		this.assertStatusNotNull(synchronizeTable4GLStatus);
		
		synchronizeTable4GL 				= TDSMessageServiceJNI.getInstance().synchronizeTable4GL(this, synchronizeTable4GLInfo,	synchronizeTable4GLStatus);
		
		this.stop();
		
		return synchronizeTable4GL;
	}
	
	
	@Override
	public boolean getCompileParameters(MSGetCompileParametersStatus getCompileParametersStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getCompileParameters		= false; 
		
		this.assertStatusNotNull(getCompileParametersStatus);
		
		getCompileParameters 				= TDSMessageServiceJNI.getInstance().getCompileParameters(this, getCompileParametersStatus);
		
		this.stop();
		
		return getCompileParameters;
	}
	

	@Override
	public boolean isCompiled(MSIsCompiledInfo isCompiledInfo, MSIsCompiledStatus isCompiledStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean isCompiled						= false; 
		
		this.assertInfoNotNull(isCompiledInfo);
		this.assertStatusNotNull(isCompiledStatus);
	
		isCompiled 								= TDSMessageServiceJNI.getInstance().isCompiled(this, isCompiledInfo, isCompiledStatus);
		
		this.stop();
		
		return isCompiled;
	}

	
	@Override
	public boolean startBuild(MSStartBuildInfo startBuildInfo, MSStartBuildStatus startBuildStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean startBuild						= false; 
		
		this.assertInfoNotNull(startBuildInfo);
		this.assertStatusNotNull(startBuildStatus);
	
		startBuild 								= TDSMessageServiceJNI.getInstance().startBuild(this, startBuildInfo, startBuildStatus);
		
		this.stop();
		
		return startBuild;
	}

	
	/**
	 * Only an info bean is taken, so the native boolean is the whole result.
	 */
	@Override
	public boolean endBuild(MSEndBuildInfo endBuildInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean endBuild						= false; 
		
		this.assertInfoNotNull(endBuildInfo);
	
		endBuild 								= TDSMessageServiceJNI.getInstance().endBuild(this, endBuildInfo);
		
		this.stop();
		
		return endBuild;
	}


	/**
	 * appServerConnector is passed through to the native call without a null check, unlike the two
	 * beans.
	 */
	@Override
	public boolean startDebugger(MSStartDebuggerInfo startDebuggerInfo, MSStartDebuggerStatus startDebuggerStatus, Object appServerConnector) throws MessageServiceException 
	{
		this.start();
		
		boolean startDebugger					= false; 
		
		this.assertInfoNotNull(startDebuggerInfo);
		this.assertStatusNotNull(startDebuggerStatus);
		
		startDebugger 							= TDSMessageServiceJNI.getInstance().startDebugger(this, startDebuggerInfo, startDebuggerStatus, appServerConnector);
		
		this.stop();
		
		return startDebugger;
	}

	
	/**
	 * No beans at all; only this manager identifies the session to the native layer.
	 */
	@Override
	public boolean debugDisconnect() throws MessageServiceException 
	{
		this.start();
		
		boolean debugDisconnect					= false; 
		
		debugDisconnect 						= TDSMessageServiceJNI.getInstance().debugDisconnect(this);
		
		this.stop();
		
		return debugDisconnect;
	}
	

	@Override
	public boolean debugSetCallback(Object appServerConnector) throws MessageServiceException 
	{
		this.start();
		
		boolean debugSetCallback				= false; 
		
		this.stop();
		
		return debugSetCallback;
	}
	

	@Override
	public boolean setBreakPoint(MSSetBreakPointInfo setBreakPointInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean setBreakPoint					= false; 
		
		this.assertInfoNotNull(setBreakPointInfo);
		
		setBreakPoint 							= TDSMessageServiceJNI.getInstance().setBreakPoint(this, setBreakPointInfo);
		
		this.stop();
		
		return setBreakPoint;
	}
	

	@Override
	public boolean synchronizeBreakPoint(MSSynchronizeBreakPointInfo synchronizeBreakPointInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean synchronizeBreakPoint			= false; 
		
		this.assertInfoNotNull(synchronizeBreakPointInfo);
		
		synchronizeBreakPoint 					= TDSMessageServiceJNI.getInstance().synchronizeBreakPoint(this, synchronizeBreakPointInfo);
		
		this.stop();
		
		return synchronizeBreakPoint;
	}

	
	@Override
	public boolean getStackTrace(MSGetStackTraceStatus getStackTraceStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getStackTrace					= false; 
		
		this.assertStatusNotNull(getStackTraceStatus);
		
		getStackTrace 							= TDSMessageServiceJNI.getInstance().getStackTrace(this, getStackTraceStatus);
		
		this.stop();
		
		return getStackTrace;
	}
	

	@Override
	public boolean getByteCode(MSGetByteCodeStatus getByteCodeStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getByteCode						= false; 
		
		this.assertStatusNotNull(getByteCodeStatus);
		
		getByteCode 							= TDSMessageServiceJNI.getInstance().getByteCode(this, getByteCodeStatus);
		
		this.stop();
		
		return getByteCode;
	}
	

	@Override
	public boolean getFunctionMap(MSGetFunctionMapInfo getFunctionMapInfo, MSGetFunctionMapStatus getFunctionMapStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getFunctionMap					= false; 
		
		this.assertInfoNotNull(getFunctionMapInfo);
		this.assertStatusNotNull(getFunctionMapStatus);
		
		getFunctionMap 							= TDSMessageServiceJNI.getInstance().getFunctionMap(this, getFunctionMapInfo, getFunctionMapStatus);
		
		this.stop();
		
		return getFunctionMap;
	}


	@Override
	public boolean getFunctions(MSGetFunctionsStatus getFunctionsStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getFunctions					= false; 
		
		this.assertStatusNotNull(getFunctionsStatus);
		
		getFunctions 							= TDSMessageServiceJNI.getInstance().getFunctions(this, getFunctionsStatus);
		
		this.stop();
		
		return getFunctions;
	}


	@Override
	public boolean getFunctionsRPO(MSGetFunctionsRPOInfo getFunctionsRPOInfo, MSGetFunctionsRPOStatus getFunctionsRPOStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getFunctionsRPO					= false; 
		
		this.assertInfoNotNull(getFunctionsRPOInfo);
		this.assertStatusNotNull(getFunctionsRPOStatus);
		
		getFunctionsRPO 						= TDSMessageServiceJNI.getInstance().getFunctionsRPO(this, getFunctionsRPOInfo, getFunctionsRPOStatus);
		
		this.stop();
		
		return getFunctionsRPO;
	}

	@Override
	public boolean defragRpo(MSDefragRpoInfo defragRpoInfo, MSDefragRpoStatus defragRpoStatus)	throws MessageServiceException
	{
		this.start();
		
		boolean defragRpo						= false; 
		
		this.assertInfoNotNull(defragRpoInfo);
		this.assertStatusNotNull(defragRpoStatus);
		
		defragRpo 								= TDSMessageServiceJNI.getInstance().defragRpo(this, defragRpoInfo, defragRpoStatus);
		
		this.stop();
		
		return defragRpo;
	}


	
	@Override
	public boolean deletePrograms(MSDeleteProgramsInfo deleteProgramsInfo, MSDeleteProgramsStatus deleteProgramsStatus) throws MessageServiceException
	{
		this.start();
		
		boolean deletePrograms					= false; 
		
		this.assertInfoNotNull(deleteProgramsInfo);
		this.assertStatusNotNull(deleteProgramsStatus);
		
		deletePrograms 							= TDSMessageServiceJNI.getInstance().deletePrograms(this, deleteProgramsInfo, deleteProgramsStatus);
		
		this.stop();
		
		return deletePrograms;
	}

	
	@Override
	public boolean getProgramMap(MSGetProgramMapInfo getProgramMapInfo,	MSGetProgramMapStatus getProgramMapStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getProgramMap					= false; 
		
		this.assertInfoNotNull(getProgramMapInfo);
		this.assertStatusNotNull(getProgramMapStatus);
		
		getProgramMap 							= TDSMessageServiceJNI.getInstance().getProgramMap(this, getProgramMapInfo, getProgramMapStatus);
		
		this.stop();
		
		return getProgramMap;
	}


	@Override
	public boolean checkRpoIntegrity(MSCheckRpoIntegrityInfo checkRpoIntegrityInfo, MSCheckRpoIntegrityStatus checkRpoIntegrityStatus) throws MessageServiceException
	{
		this.start();
		
		boolean checkRpoIntegrity				= false; 
		
		this.assertInfoNotNull(checkRpoIntegrityInfo);
		this.assertStatusNotNull(checkRpoIntegrityStatus);
		
		checkRpoIntegrity 						= TDSMessageServiceJNI.getInstance().checkRpoIntegrity(this, checkRpoIntegrityInfo, checkRpoIntegrityStatus);
		
		this.stop();
		
		return checkRpoIntegrity;
	}

	
	@Override
	public boolean getRpoInfo(MSGetRpoInfoInfo getRpoInfoInfo, MSGetRpoInfoStatus getRpoInfoStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getRpoInfo					= false; 
		
		this.assertInfoNotNull(getRpoInfoInfo);
		this.assertStatusNotNull(getRpoInfoStatus);
		
		getRpoInfo 							= TDSMessageServiceJNI.getInstance().getRpoInfo(this, getRpoInfoInfo, getRpoInfoStatus);
		
		this.stop();
		
		return getRpoInfo;
	}

	
	@Override
	public boolean sendResource(MSSendResourceInfo sendResourceInfo, MSSendResourceStatus sendResourceStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean sendResource					= false; 
		
		this.assertInfoNotNull(sendResourceInfo);
		this.assertStatusNotNull(sendResourceStatus);
		
		sendResource 							= TDSMessageServiceJNI.getInstance().sendResource(this, sendResourceInfo, sendResourceStatus);
		
		this.stop();
		
		return sendResource;
	}


	@Override
	public boolean getTemporaryServerDir(MSGetTemporaryServerDirInfo getTemporaryServerDirInfo, MSGetTemporaryServerDirStatus getTemporaryServerDirStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getTemporaryServerDir			= false; 
		
		this.assertInfoNotNull(getTemporaryServerDirInfo);
		this.assertStatusNotNull(getTemporaryServerDirStatus);
		
		getTemporaryServerDir 					= TDSMessageServiceJNI.getInstance().getTemporaryServerDir(this, getTemporaryServerDirInfo, getTemporaryServerDirStatus);
		
		this.stop();
		
		return getTemporaryServerDir;
	}


	@Override
	public boolean fileCopy(MSFileCopyInfo fileCopyInfo, MSFileCopyStatus fileCopyStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean fileCopy						= false; 
		
		this.assertInfoNotNull(fileCopyInfo);
		this.assertStatusNotNull(fileCopyStatus);
		
		fileCopy 								= TDSMessageServiceJNI.getInstance().fileCopy(this, fileCopyInfo, fileCopyStatus);
		
		this.stop();
		
		return fileCopy;
	}


	@Override
	public boolean getDirectory(MSGetDirectoryInfo getDirectoryInfo, MSGetDirectoryStatus getDirectoryStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getDirectory					= false; 
		
		this.assertInfoNotNull(getDirectoryInfo);
		this.assertStatusNotNull(getDirectoryStatus);
		
		getDirectory 							= TDSMessageServiceJNI.getInstance().getDirectory(this, getDirectoryInfo, getDirectoryStatus);
		
		this.stop();
		
		return getDirectory;
	}


	@Override
	public boolean getRootPathFiles(MSGetRootPathFilesInfo getRootPathFilesInfo, MSGetRootPathFilesStatus getRootPathFilesStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getRootPathFiles				= false; 
		
		this.assertInfoNotNull(getRootPathFilesInfo);
		this.assertStatusNotNull(getRootPathFilesStatus);
		
		getRootPathFiles 						= TDSMessageServiceJNI.getInstance().getRootPathFiles(this, getRootPathFilesInfo, getRootPathFilesStatus);
		
		this.stop();
		
		return getRootPathFiles;
	}


	@Override
	public boolean getServerIni(MSGetServerIniStatus getServerIniStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getServerIni					= false; 
		
		this.assertStatusNotNull(getServerIniStatus);
		
		getServerIni 							= TDSMessageServiceJNI.getInstance().getServerIni(this, getServerIniStatus);
		
		this.stop();
		
		return getServerIni;
	}


	@Override
	public boolean getServerIniSecure(MSGetServerIniSecureStatus getServerIniSecureStatus) throws MessageServiceException 
	{
		// The only method that holds msgSemaphore, covering the native request and the decryption
		// of its reply together. The plaintext is stored only when the native call returns true
		// and the status reports success; otherwise the status is left as the native side filled
		// it.
		boolean getServerIni					= false;
		
		synchronized (this.msgSemaphore)
		{
			this.start();
			
			this.assertStatusNotNull(getServerIniSecureStatus);
			
			getServerIni = TDSMessageServiceJNI.getInstance().getServerIniSecure(this, getServerIniSecureStatus);
			if (getServerIni && getServerIniSecureStatus.isSuccess())
			{
				byte[] serverIniSecure 			= getServerIniSecureStatus.getServerIniSecure();
				// Decrypted with the context negotiated at loginSecure; new String uses the
				// platform default charset for the bytes.
				byte[] serverIniBytes 			= this.crypto.symmDecrypt(this.cryptoContextId, serverIniSecure);
				
				getServerIniSecureStatus.setServerIni(new String(serverIniBytes));			
			}
			
			this.stop();
		}
		
		return getServerIni;
	}


	/**
	 * Only the info bean is checked; writeServerIniStatus reaches the native call even when null.
	 */
	@Override
	public boolean writeServerIni(MSWriteServerIniInfo writeServerIniInfo, MSWriteServerIniStatus writeServerIniStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean writeServerIni					= false; 
		
		this.assertInfoNotNull(writeServerIniInfo);
		
		writeServerIni 							= TDSMessageServiceJNI.getInstance().writeServerIni(this, writeServerIniInfo, writeServerIniStatus);
		
		this.stop();
		
		return writeServerIni;
	}


	/**
	 * Encrypts the whole ini text with the session key and stores it on the info bean for the
	 * native call to read; as in writeServerIni, the status bean is not checked for null.
	 */
	@Override
	public boolean writeServerIniSecure(MSWriteServerIniSecureInfo writeServerIniSecureInfo, MSWriteServerIniSecureStatus writeServerIniSecureStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean writeServerIni					= false; 
		
		this.assertInfoNotNull(writeServerIniSecureInfo);
		
		String serverIni						= writeServerIniSecureInfo.getServerIni();
		// getBytes() uses the default charset, the same one new String(...) uses when
		// getServerIniSecure decrypts.
		byte[] serverIniSecure					= this.crypto.symmEncrypt(this.cryptoContextId, serverIni.getBytes()); 
		writeServerIniSecureInfo.setServerIniSecure(serverIniSecure);
		
		writeServerIni 							= TDSMessageServiceJNI.getInstance().writeServerIniSecure(this, writeServerIniSecureInfo, writeServerIniSecureStatus);
		
		this.stop();
		
		return writeServerIni;
	}
	
	
	@Override
	public boolean getServerType(MSGetServerTypeStatus getServerTypeStatus) throws MessageServiceException 
	{
		this.start();
	
		boolean getServerType				= false;

		this.assertStatusNotNull(getServerTypeStatus);
	
		getServerType 						= TDSMessageServiceJNI.getInstance().getServerType(this, getServerTypeStatus);
		
		this.stop();
		
		return getServerType;
	}

	
	@Override
	public boolean getApVersion(MSGetApVersionStatus getApVersionStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getApVersion				= false;
		
		this.assertStatusNotNull(getApVersionStatus);

		getApVersion 						= TDSMessageServiceJNI.getInstance().getApVersion(this,getApVersionStatus);
		
		this.stop();
		
		return getApVersion;
	}


	@Override
	public boolean getWsdl(MSGetWsdlInfo getWsdlInfo, MSGetWsdlStatus getWsdlStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getWsdl							= false; 
		
		this.assertInfoNotNull(getWsdlInfo);
		this.assertStatusNotNull(getWsdlStatus);
		
		getWsdl 								= TDSMessageServiceJNI.getInstance().getWsdl(this, getWsdlInfo, getWsdlStatus);
		
		this.stop();
		
		return getWsdl;
	}


	@Override
	public boolean cleanUp(MSCleanUpInfo cleanUpInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean cleanUp							= false; 
		
		this.assertInfoNotNull(cleanUpInfo);
		
		cleanUp 								= TDSMessageServiceJNI.getInstance().cleanUp(this, cleanUpInfo);
		
		this.stop();
		
		return cleanUp;
	}


	@Override
	public boolean getBuild(MSGetBuildStatus getBuildStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getBuild						= false; 
		
		this.assertStatusNotNull(getBuildStatus);
	
		getBuild 								= TDSMessageServiceJNI.getInstance().getBuild(this, getBuildStatus);
		
		this.stop();
		
		return getBuild;
	}


	@Override
	public boolean generatePatch(MSGeneratePatchInfo generatePatchInfo, MSGeneratePatchStatus generatePatchStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean generatePatch					= false; 
		
		this.assertInfoNotNull(generatePatchInfo);
		this.assertStatusNotNull(generatePatchStatus);
		
		generatePatch 							= TDSMessageServiceJNI.getInstance().generatePatch(this, generatePatchInfo, generatePatchStatus);
		
		this.stop();
		
		return generatePatch;
	}


	@Override
	public boolean applyPatch(MSApplyPatchInfo applyPatchInfo, MSApplyPatchStatus applyPatchStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean applyPatch						= false; 
		
		this.assertInfoNotNull(applyPatchInfo);
		this.assertStatusNotNull(applyPatchStatus);
		
		applyPatch 								= TDSMessageServiceJNI.getInstance().applyPatch(this, applyPatchInfo, applyPatchStatus);
		
		this.stop();
		
		return applyPatch;
	}


	@Override
	public boolean validPatch(MSValidPatchInfo validPatchInfo, MSValidPatchStatus validPatchStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean validPatch						= false; 
		
		this.assertInfoNotNull(validPatchInfo);
		this.assertStatusNotNull(validPatchStatus);
		
		validPatch 								= TDSMessageServiceJNI.getInstance().validPatch(this, validPatchInfo, validPatchStatus);
		
		this.stop();
		
		return validPatch;
	}


	@Override
	public boolean validPatch2(MSValidPatch2Info validPatch2Info, MSValidPatch2Status validPatch2Status) throws MessageServiceException 
	{
		this.start();
		
		boolean validPatch2						= false; 
		
		this.assertInfoNotNull(validPatch2Info);
		this.assertStatusNotNull(validPatch2Status);
		
		validPatch2 						= TDSMessageServiceJNI.getInstance().validPatch2(this, validPatch2Info, validPatch2Status);
		
		this.stop();
		
		return validPatch2;
	}


	@Override
	public boolean patchInfo(MSPatchInfoInfo patchInfoInfo, MSPatchInfoStatus patchInfoStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean patchInfo						= false; 
		
		this.assertInfoNotNull(patchInfoInfo);
		this.assertStatusNotNull(patchInfoStatus);
		
		patchInfo 								= TDSMessageServiceJNI.getInstance().patchInfo(this, patchInfoInfo, patchInfoStatus);
		
		this.stop();
		
		return patchInfo;
	}


	@Override
	public boolean sendPatchToClient(MSSendPatchToClientInfo sendPatchToClientInfo, MSSendPatchToClientStatus sendPatchToClientStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean sendPatchToClient				= false; 
		
		// Only the info bean is checked; the status bean is passed on as given.
		this.assertInfoNotNull(sendPatchToClientInfo);
		
		sendPatchToClient 						= TDSMessageServiceJNI.getInstance().sendPatchToClient(this, sendPatchToClientInfo, sendPatchToClientStatus);
		
		this.stop();
		
		return sendPatchToClient;
	}


	@Override
	public boolean patchIntegrity(MSPatchIntegrityInfo patchIntegrityInfo, MSPatchIntegrityStatus patchIntegrityStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean patchIntegrity					= false; 
		
		this.assertInfoNotNull(patchIntegrityInfo);
		this.assertStatusNotNull(patchIntegrityStatus);
		
		patchIntegrity 							= TDSMessageServiceJNI.getInstance().patchIntegrity(this, patchIntegrityInfo, patchIntegrityStatus);
		
		this.stop();
		
		return patchIntegrity;
	}


	@Override
	public boolean getPatchResBase64(MSGetPatchResBase64Info getPatchResBase64Info, MSGetPatchResBase64Status getPatchResBase64Status) throws MessageServiceException 
	{
		this.start();
		
		boolean getPatchResBase64				= false; 
		
		this.assertInfoNotNull(getPatchResBase64Info);
		this.assertStatusNotNull(getPatchResBase64Status);
		
		getPatchResBase64 						= TDSMessageServiceJNI.getInstance().getPatchResBase64(this, getPatchResBase64Info, getPatchResBase64Status);
		
		this.stop();
		
		return getPatchResBase64;
	}

	
	@Override
	public boolean getMonitorConnectionStatus(MSGetMonitorConnectionStatusStatus getMonitorConnectionStatusStatus) throws MessageServiceException
	{
		this.start();
		
		boolean getMonitorConnectionStatus			= false; 
		
		this.assertStatusNotNull(getMonitorConnectionStatusStatus);
		
		getMonitorConnectionStatus 					= TDSMessageServiceJNI.getInstance().getMonitorConnectionStatus(this, getMonitorConnectionStatusStatus);
		
		this.stop();
		
		return getMonitorConnectionStatus;
	}

	
	@Override
	public boolean setMonitorConnectionStatus(MSSetMonitorConnectionStatusInfo setMonitorConnectionStatusInfo) throws MessageServiceException
	{
		this.start();
		
		boolean setConnectionStatus					= false; 
		
		this.assertInfoNotNull(setMonitorConnectionStatusInfo);
		
		setConnectionStatus 						= TDSMessageServiceJNI.getInstance().setMonitorConnectionStatus(this, setMonitorConnectionStatusInfo);
		
		this.stop();
		
		return setConnectionStatus;
	}


	@Override
	public boolean stopServer() 	throws MessageServiceException 
	{
		this.start();
		
		boolean stopServer						= false; 
		
		stopServer 								= TDSMessageServiceJNI.getInstance().stopServer(this);
		
		this.stop();
		
		return stopServer;
	}


	/**
	 * Differs from stopServer only in requiring a status bean for the native call to fill; no
	 * crypto step runs here.
	 */
	@Override
	public boolean stopServerSecure(MSStopServerStatus stopServerStatus) 	throws MessageServiceException 
	{
		this.start();
		
		boolean stopServer						= false; 
		
		this.assertStatusNotNull(stopServerStatus);
		
		stopServer 								= TDSMessageServiceJNI.getInstance().stopServerSecure(this, stopServerStatus);

		this.stop();
		
		return stopServer;
	}


	@Override
	public boolean getUsers(MSGetUsersInfo getUsersInfo, MSGetUsersStatus getUsersStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getUsers						= false; 
		
		this.assertInfoNotNull(getUsersInfo);
		this.assertStatusNotNull(getUsersStatus);
		
		getUsers = TDSMessageServiceJNI.getInstance().getUsers(this, getUsersInfo, getUsersStatus);
		
		this.stop();
		
		return getUsers;
	}


	/**
	 * Info-only call: the native boolean is the only feedback, with no status bean to inspect.
	 */
	@Override
	public boolean killUser(MSKillUserInfo killUserInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean killUser						= false; 
		
		this.assertInfoNotNull(killUserInfo);
	
		killUser = TDSMessageServiceJNI.getInstance().killUser(this, killUserInfo);
		
		this.stop();
		
		return killUser;
	}


	@Override
	public boolean killUserImmediately(MSKillUserImmediatelyInfo killUserImmediatelyInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean killUserImmediate				= false; 
		
		this.assertInfoNotNull(killUserImmediatelyInfo);
	
		killUserImmediate = TDSMessageServiceJNI.getInstance().killUserImmediately(this, killUserImmediatelyInfo);
		
		this.stop();
		
		return killUserImmediate;
	}


	@Override
	public boolean sendMessageToUser(MSSendMessageToUserInfo sendMessageToUserInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean sendMessageToUser				= false; 
		
		this.assertInfoNotNull(sendMessageToUserInfo);
	
		sendMessageToUser = TDSMessageServiceJNI.getInstance().sendMessageToUser(this, sendMessageToUserInfo);
		
		this.stop();
		
		return sendMessageToUser;
	}


	@Override
	public boolean startApp(MSStartAppInfo startAppInfo) throws MessageServiceException 
	{
		this.start();
		
		boolean startApp						= false; 
		
		this.assertInfoNotNull(startAppInfo);
	
		startApp = TDSMessageServiceJNI.getInstance().startApp(this, startAppInfo);
		
		this.stop();
		
		return startApp;
	}

	
	@Override
	public boolean getEmpFils(MSGetEmpFilsInfo getEmpFilsInfo, MSGetEmpFilsStatus getEmpFilsStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getEmpFils						= false; 
		
		this.assertInfoNotNull(getEmpFilsInfo);
		this.assertStatusNotNull(getEmpFilsStatus);
		
		getEmpFils = TDSMessageServiceJNI.getInstance().getEmpFils(this, getEmpFilsInfo, getEmpFilsStatus);
		
		this.stop();
		
		return getEmpFils;
	}


	@Override
	public boolean mntCallProcEx(MSMntCallProcExInfo mntCallProcExInfo, MSMntCallProcExStatus mntCallProcExStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean mntCallProcEx					= false; 
		
		this.assertInfoNotNull(mntCallProcExInfo);
		this.assertStatusNotNull(mntCallProcExStatus);
		
		mntCallProcEx = TDSMessageServiceJNI.getInstance().mntCallProcEx(this, mntCallProcExInfo, mntCallProcExStatus);
		
		this.stop();
		
		return mntCallProcEx;
	}


	@Override
	public boolean getSchemaTables(MSGetSchemaTablesInfo getSchemaTablesInfo, MSGetSchemaTablesStatus getSchemaTablesStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getSchemaTables					= false; 
		
		this.assertInfoNotNull(getSchemaTablesInfo);
		this.assertStatusNotNull(getSchemaTablesStatus);

		getSchemaTables = TDSMessageServiceJNI.getInstance().getSchemaTables(this, getSchemaTablesInfo, getSchemaTablesStatus);
		
		this.stop();
		
		return getSchemaTables;
	}


	@Override
	public boolean getSchemaColumns(MSGetSchemaColumnsInfo getSchemaColumnsInfo, MSGetSchemaColumnsStatus getSchemaColumnsStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean getSchemaColumns				= false; 
		
		this.assertInfoNotNull(getSchemaColumnsInfo);
		this.assertStatusNotNull(getSchemaColumnsStatus);
	
		getSchemaColumns = TDSMessageServiceJNI.getInstance().getSchemaColumns(this, getSchemaColumnsInfo, getSchemaColumnsStatus);
		
		this.stop();
		
		return getSchemaColumns;
	}


	@Override
	public boolean createTemplate(MSCreateTemplateInfo createTemplateInfo, MSCreateTemplateStatus createTemplateStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean createTemplate					= false; 
		
		this.assertInfoNotNull(createTemplateInfo);
		this.assertStatusNotNull(createTemplateStatus);
	
		createTemplate = TDSMessageServiceJNI.getInstance().createTemplate(this, createTemplateInfo, createTemplateStatus);
		
		this.stop();
		
		return createTemplate;
	}


	@Override
	public boolean applyTemplate(MSApplyTemplateInfo applyTemplateInfo, MSApplyTemplateStatus applyTemplateStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean applyTemplate					= false; 
		
		this.assertInfoNotNull(applyTemplateInfo);
		this.assertStatusNotNull(applyTemplateStatus);
	
		applyTemplate = TDSMessageServiceJNI.getInstance().applyTemplate(this, applyTemplateInfo, applyTemplateStatus);
		
		this.stop();
		
		return applyTemplate;
	}

	@Override
	public boolean createDirectoryInServer(MSCreateDirectoryInServerInfo createDirectoryInServerInfo, MSCreateDirectoryInServerStatus createDirectoryInServerStatus) throws MessageServiceException 
	{
		this.start();
		
		boolean createDirectoryInServer					= false; 
		
		this.assertInfoNotNull(createDirectoryInServerInfo);
		this.assertStatusNotNull(createDirectoryInServerStatus);
	
		createDirectoryInServer = TDSMessageServiceJNI.getInstance().createDirectoryInServer(this, createDirectoryInServerInfo, createDirectoryInServerStatus);
		
		this.stop();
		
		return createDirectoryInServer;
	}
	
	
	@Override
	public boolean runDbgzs(MSRunDbgzsInfo runDbgzsInfo, MSRunDbgzsStatus runDbgzsStatus) throws MessageServiceException
	{
		this.start();
		
		boolean runDbgzs								= false; 
		
		this.assertInfoNotNull(runDbgzsInfo);
		this.assertStatusNotNull(runDbgzsStatus);

		runDbgzs										= TDSMessageServiceJNI.getInstance().runDbgzs(this, 
																		 													runDbgzsInfo,
																		 													runDbgzsStatus);
		this.stop();
		
		return runDbgzs;
	}
	

	@Override
	public boolean runDbguzs(MSRunDbguzsInfo runDbguzsInfo, MSRunDbguzsStatus runDbguzsStatus) throws MessageServiceException
	{
		this.start();
		
		boolean runDbguzs								= false; 
		
		this.assertInfoNotNull(runDbguzsInfo);
		this.assertStatusNotNull(runDbguzsStatus);

		runDbguzs										= TDSMessageServiceJNI.getInstance().runDbguzs(this, 
																		 													runDbguzsInfo,
																		 													runDbguzsStatus);
		this.stop();
		
		return runDbguzs;
	}
	
	
	@Override
	public boolean exchangeCryptoKeys(MSExchangeCryptoKeysInfo exchangeCryptoKeysInfo, MSExchangeCryptoKeysStatus exchangeCryptoKeysStatus) throws MessageServiceException
	{
		this.start();
		
		boolean exchangeCryptoKeys							= false; 
		
		this.assertInfoNotNull(exchangeCryptoKeysInfo);
		this.assertStatusNotNull(exchangeCryptoKeysStatus);

		// Also called by initializeContext with freshly built beans; in that case its own start()
		// and stop() run inside loginSecure's, and its stop() clears the shared timestamp.
		exchangeCryptoKeys									= TDSMessageServiceJNI.getInstance().exchangeCryptoKeys(this, 
		 																															exchangeCryptoKeysInfo,
		 																															exchangeCryptoKeysStatus);
		this.stop();
		
		return exchangeCryptoKeys;
	}
	
	
	/**
	 * Returns a fixed table chosen by substring match on serverType. The match is case-sensitive,
	 * the first substring wins when both appear, and any other type gets an empty array; a null
	 * serverType throws NullPointerException from contains.
	 */
	@Override
	public ServerVersion[] getAvailableServerVersion(String serverType)
	{
		// Default when neither substring matches, so callers receive an empty array rather than
		// null.
		ServerVersion[] serverVersions					= new ServerVersion[0];
		if (serverType.contains("protheus"))
		{
			serverVersions								= new ServerVersion[8];
			
			String label								= null;
			String timestamp							= null;
			label										= "7.00.100812P"; 
		    timestamp									= "20110000000000";
		    serverVersions[0]							=new ServerVersion(label, timestamp);
		    
		    label										= "7.00.101202A";
		    timestamp									= "20101202100748";
			serverVersions[1]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.111010P";
			timestamp									= "20111010014818";
			serverVersions[2]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.120420A";
			timestamp									= "20120420095030";
			serverVersions[3]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.121227P";
			timestamp									= "20121227024531";
			serverVersions[4]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.131227A";
			timestamp									= "20131227104539";
			serverVersions[5]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.150715P";
			timestamp									= "20150715023837";
			serverVersions[6]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.170117A";
			timestamp									= "20170117104539";
			serverVersions[7]							= new ServerVersion(label, timestamp);
		}
		else if (serverType.contains("logix"))
		{
			// The same eight labels and timestamps as the branch above.
			serverVersions								= new ServerVersion[8];
			
			String label								= null;
			String timestamp							= null;
			label										= "7.00.100812P"; 
		    timestamp									= "20110000000000";
		    serverVersions[0]							=new ServerVersion(label, timestamp);
		    
		    label										= "7.00.101202A";
		    timestamp									= "20101202100748";
			serverVersions[1]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.111010P";
			timestamp									= "20111010014818";
			serverVersions[2]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.120420A";
			timestamp									= "20120420095030";
			serverVersions[3]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.121227P";
			timestamp									= "20121227024531";
			serverVersions[4]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.131227A";
			timestamp									= "20131227104539";
			serverVersions[5]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.150715P";
			timestamp									= "20150715023837";
			serverVersions[6]							= new ServerVersion(label, timestamp);
			
			label										= "7.00.170117A";
			timestamp									= "20170117104539";
			serverVersions[7]							= new ServerVersion(label, timestamp);
		}

		return serverVersions;
	}

	
	/**
	 * Names the public method that received null by reading the stack: with index 0 being
	 * getStackTrace and 1 this method, index 2 is its caller, e.g. login. Called from any other
	 * depth it would name the wrong method.
	 */
	private void assertInfoNotNull(Object object) throws MessageServiceException
	{
		if (object == null)
		{
			final StackTraceElement[] cause = Thread.currentThread().getStackTrace();
	        throw new MessageServiceException(String.format("Estrutura de entrada para execução de [%s] não informada.", cause[2].getMethodName()));
		}
	}


	/**
	 * Same stack lookup as assertInfoNotNull, with a message for a result bean the caller has to
	 * allocate before the call.
	 */
	private void assertStatusNotNull(Object object) throws MessageServiceException
	{
		if (object == null)
		{
			final StackTraceElement[] cause = Thread.currentThread().getStackTrace();
	        throw new MessageServiceException(String.format("Estrutura para resultado de [%s] dever ser previamente instanciada.", cause[2].getMethodName()));
		}
	}

	
	/**
	 * Single shared timestamp, -1 when idle. Inside the first loginSecure, the nested
	 * exchangeCryptoKeys runs its own stop(), which sets this back to -1, so loginSecure's stop()
	 * then prints the not-started message. An exception between start() and stop() leaves it set
	 * until the next start() overwrites it.
	 */
	private long start = -1;
	
	/**
	 * Records the entry time and traces it under the public method's name; with printTrace off
	 * only the timestamp is kept.
	 */
	private void start()
	{
		String methodName = this.getMethodName();
		
		start = Calendar.getInstance().getTimeInMillis();
		this.printTrace(methodName, start, "Started");
	} 
	
	
	/**
	 * Prints the elapsed milliseconds and clears the timestamp, so a second stop() without a
	 * start() in between takes the not-started branch. Start at 1000 and stop at 1250 prints
	 * "Finished in 250 ms".
	 */
	private void stop()
	{
		String methodName = this.getMethodName();

		if (this.start == -1)
		{
			this.printTrace(methodName, start, "Stopwatch not started.");
		}
		else
		{
			this.printTrace(methodName, start, String.format("Finished in %d ms", 
					Calendar.getInstance().getTimeInMillis() - start));
			this.start = -1;
		}
	}
	
	/**
	 * Index 3 skips getStackTrace, this method and start() or stop(), landing on the public method
	 * that called them, e.g. "ClientManager.login". It only gives that name when reached through
	 * start() or stop() directly.
	 */
	private String getMethodName()
	{
		final StackTraceElement[] cause = Thread.currentThread().getStackTrace();
		String className				= cause[3].getClassName();
		String methodName				= cause[3].getMethodName();
		String retval					= String.format("%s.%s", className, methodName); 
        return retval;
	}
	
	
	/**
	 * Writes to stdout only while printTrace is true; each line carries connId, the method name
	 * and the start timestamp.
	 */
	private void printTrace(String methodName, long start, String message)
	{
		if (this.printTrace)
		{
			System.out.println(String.format("[***[CliMan(%s): %s/%d]***] %s",
					this.connId, methodName, start, message));
		}
	}
	
	
    /**
     * Builds the login plaintext with left-aligned space padding: environment to 100 characters,
     * user and password to 25 each, 150 in all when every value fits; e.g. environment "env" is
     * followed by 97 spaces. Longer values are not cut, which shifts the later fields, and a null
     * is formatted as the text null. Returns null, with the CryptoLib message on stderr, when
     * encryption fails.
     */
    private byte[] loginEncrypt(String environment, String username, String password) throws Exception
    {		
		String loginPlain							= String.format("%-100s%-25s%-25s", environment, username, password);

		// The context is created here, on the secure login path; compileAdvPLSecure and the secure
		// ini methods do not check it themselves.
		if (this.cryptoContextId == -1)
		{
			this.initializeContext();
		}

		byte[] symmEncrypt 							= this.crypto.symmEncrypt(this.cryptoContextId, loginPlain.getBytes());
	    
		if (symmEncrypt == null)
		{
			byte[] message                         	= this.crypto.message(this.cryptoContextId);
			System.err.println(new String(message));
		}
	    
	    return symmEncrypt;
    }
	
    
	/**
	 * Sets up session crypto in order: initialize the library, create a context, generate an
	 * asymmetric key pair, send the public key through exchangeCryptoKeys, then decrypt the
	 * server's symmetric key with the private key and install it. The symmetric key is only
	 * installed when the exchange status reports success; otherwise its error message goes to
	 * stderr.
	 */
	private void initializeContext() throws Exception
	{
		// Repeats loginEncrypt's check so a direct call cannot replace a context that already
		// exists.
		if (this.cryptoContextId != -1) return;
		
		this.crypto.initialize();

		// The id is taken from the clock and stored before createContext runs, so even if context
		// creation or key generation returns false the field is no longer -1, and loginEncrypt
		// will not call this method again until disconnect resets it.
		this.cryptoContextId 						= Calendar.getInstance().getTimeInMillis();
		if (this.crypto.createContext(this.cryptoContextId,
    		1L,
    		2L
    		) == true)
		{
			if (this.crypto.asymGenerateKeys(this.cryptoContextId) == true)
			{
				byte[] asymPubBinKey = this.crypto.getAsymPubBinKey(this.cryptoContextId);
				
				// A MessageServiceException thrown by the exchange is caught and ignored, leaving
				// the context without a symmetric key from this attempt.
				try
				{
					MSExchangeCryptoKeysInfo exchangeCryptoKeysInfo					= new MSExchangeCryptoKeysInfo();
					// The algorithm label and the public key are the only fields filled; the
					// answer comes back in the status bean as an encrypted symmetric key.
					exchangeCryptoKeysInfo.setAlgorithmSnd("RSA_256");
					exchangeCryptoKeysInfo.setAsymPubBinKey(asymPubBinKey);
					
					MSExchangeCryptoKeysStatus exchangeCryptoKeysStatus				= new MSExchangeCryptoKeysStatus();
					exchangeCryptoKeys(exchangeCryptoKeysInfo, exchangeCryptoKeysStatus);
					if (exchangeCryptoKeysStatus.isSuccess())
					{
						byte[] cipherSymmKey 				= exchangeCryptoKeysStatus.getCipherSymmKey();
						// Decrypted with the private key of this same context, generated a few
						// lines above, and then set as the context's symmetric key for every later
						// symmEncrypt and symmDecrypt.
						byte[] symmKey 						= this.crypto.asymDecrypt(this.cryptoContextId, cipherSymmKey);
						this.crypto.setSymmKey(this.cryptoContextId, symmKey);
					}
					else
					{
						System.err.println(exchangeCryptoKeysStatus.getErrorMessage());
					}
				} 
				catch (MessageServiceException e)
				{
				}
			}
		}
	}
	
	
	/**
	 * Formats each byte with %02x followed by a space; Formatter treats a negative byte as
	 * unsigned, so -1 prints as ff.
	 */
	private static void dumpData(String header, byte[] data)
	{
		// Always writes to stdout, whatever printTrace says. compileAdvPLSecure calls it with the
		// plaintext before it is encrypted, only when printTrace is set.
		System.out.println("data dump for " + header);
		
		if (data == null)
		{
			System.out.println("data is NULL");
		}
		else
		{
			System.out.println("> data len : " + data.length);
			System.out.print("> data dump: ");
			
			for (byte b : data)
			{
				System.out.print(String.format("%02x ", b));
			}
			
			System.out.println();
		}
	}
	
	
	/**
	 * An epoch of 0 is replaced by 1940 before delegating; other epochs pass through unchanged,
	 * and compileAdvPLSecure always supplies 1900.
	 */
	private double encodeDate(int year, int month, int day, int epoch)
	{
		int epochTmp = epoch;
		double result = 0.0;
		
		if ( epoch == 0 )	epochTmp = 1940;
	
		result = doEncodeDate(year, month, day, epochTmp);
		return result;
	}

	
	/**
	 * Returns a whole day count: the days in all years before the given one under the Gregorian
	 * leap rule, plus the day of the year, less 693594. An all-zero date and any out-of-range
	 * month or day give 0.0.
	 */
	private double doEncodeDate(int year, int month, int day, int epoch)
	{
		int yearTmp = year;
		int monthTmp = month;
		int dayTmp = day;
		int epochTmp = epoch;
		
		// Row 0 holds month lengths for common years, row 1 for leap years; isLeapYear's 0 or 1
		// picks the row.
		final int monthDays[][] = {{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
		{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }};
		int date = 0;
		
		// Only the all-zero date returns here; a date with just the month or the day at 0 falls
		// through and is rejected by the range check below, also giving 0.0.
		if (monthTmp == 0 || dayTmp == 0)
		{
			if (yearTmp == 0 && monthTmp == 0 && dayTmp == 0)
			{
				return 0.0;
			}
		}

		int[] dayTable = new int[12];

		// Epochs earlier than 1900 are raised to 1900 before two-digit years are expanded.
		if (epochTmp < 1900)
		{
			epochTmp = 1900;
		}

		// Years below 100 are placed in the epoch's century, or the next one if that would fall
		// before the epoch. With epoch 1940, year 45 becomes 1945, while year 30 gives 1930, below
		// 1940, so it becomes 2030. Four-digit years from compileAdvPLSecure skip this.
		if (yearTmp < 100)
		{
			double nCentury = Math.floor(epochTmp/100.0) * 100;

			if (nCentury + yearTmp >= epochTmp)
			{
				yearTmp = (int) (nCentury + yearTmp);
			}
			else
			{
				yearTmp = (int) (nCentury + 100 + yearTmp);
			}
		}

		dayTable = monthDays[isLeapYear(yearTmp)];

		// Month must be 1 to 12 and the day at most that month's length in the resolved year, so
		// February 29 is accepted only in leap years; the year is only bounded above.
		if (yearTmp <= 9999 && monthTmp >= 1 && monthTmp <= 12 && dayTmp >= 1 && dayTmp <= dayTable[monthTmp - 1])
		{
			int i;
			// Adds the lengths of all earlier months, turning the day of month into a day of year:
			// March 1 in a common year becomes 1 + 31 + 28 = 60.
			for (i = 1; i < monthTmp; i++)
			{
				dayTmp += dayTable[i-1];
			}
			
			i = yearTmp - 1;
			// i counts whole years before the date; each term uses integer division. For
			// 1900-01-01: i = 1899, 1899*365 + 474 - 18 + 4 + 1 = 693596, and subtracting 693594
			// gives 2.
			date = i * 365 + i/4 - i/100 + i/400 + dayTmp - 693594;
		}
		else
		{
			return 0.0;
		}
		return date;
	}

	
	/**
	 * Gregorian rule returned as a row index: 2024 gives 1, 1900 gives 0 because it divides by 100
	 * but not by 400, and 2000 gives 1.
	 */
	private int isLeapYear(int year)
	{
		return (year % 4) == 0 && ((year % 100) != 0 || (year % 400) == 0) ? 1 : 0;
	}  
}
