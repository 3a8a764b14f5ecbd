package br.com.welmeren.tec.server.crypto;

/**
 * Thin wrapper that sends each call to the single CryptoLibJNI instance; every operation works on
 * a native context chosen by its identifier, so createContext must succeed before the other calls
 * are used with that identifier.
 */
public class CryptoLib {
	/**
	 * Inicializa a biblioteca de encriptação. Esse método deve ser chamado
	 * uma única vez, no início da aplicação.
	 */
	public void initialize() {
		// The first call to getInstance also loads the native library; if that load failed, this
		// native call fails too.
		CryptoLibJNI.getInstance().initialize();
	}

	/**
	 * Cria um contexto de encriptação para que o programador possa encriptar
	 * mensagens. Todo protocolo está contido dentro desse contexto.
	 *
	 * @param identifier
	 *            Identificador do contexto.
	 * @param asymmetricMode
	 *            Modo de encriptação assimétrica.
	 * @param symmetricMode
	 *            Modo de encriptação simétrica.
	 * @return <code>TRUE</code> se foi possível criar o contexto,
	 *         <code>FALSE</code> caso contrário.
	 */
	public boolean createContext(long identifier, long asymmetricMode, long symmetricMode) {
		return CryptoLibJNI.getInstance().createContext(identifier, asymmetricMode, symmetricMode);
	}

	/**
	 * Destrói o contexto de encriptação.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser destruído.
	 */
	public void freeContext(long identifier) {
		// After this the identifier no longer names a usable context until createContext is called
		// again.
		CryptoLibJNI.getInstance().freeContext(identifier);
	}

	/**
	 * Retorna a mensagem de erro da última função executada.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @return A mensagem de erro, caso ocorra.
	 */
	public byte[] message(long identifier) {
		// Read right after a call that returned false or null to learn why it failed for that
		// context.
		return CryptoLibJNI.getInstance().message(identifier);
	}

	/**
	 * Gera as chaves assimétricas do contexto.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser inicializado.
	 * @return <code>TRUE</code> se as chaves foram geradas corretamente,
	 *         <code>FALSE</code> caso contrário.
	 */
	public boolean asymGenerateKeys(long identifier) {
		return CryptoLibJNI.getInstance().asymGenerateKeys(identifier);
	}

	/**
	 * Obtém a chave pública em string.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 *
	 * @return Chave pública em string.
	 */
	public byte[] getAsymPubStrKey(long identifier) {
		return CryptoLibJNI.getInstance().getAsymPubStrKey(identifier);
	}

	/**
	 * Obtém a chave pública em binário.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 *
	 * @return Chave pública em binário.
	 */
	public byte[] getAsymPubBinKey(long identifier) {
		return CryptoLibJNI.getInstance().getAsymPubBinKey(identifier);
	}

	/**
	 * Grava a chave pública de terceiros, em binário.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param remPubKey
	 *            Chave pública de terceiros, em binário.
	 * @return <code>TRUE</code> se a chave foi carregada com sucesso,
	 *         <code>FALSE</code> caso contrário.
	 * @throws IllegalArgumentException
	 *             caso a chave pública seja null.
	 */
	public boolean setRemPubBinKey(long identifier, byte[] remPubKey) {
		// Null is refused here, before the native call; an empty array is still passed through.
		if (remPubKey != null) {
			return CryptoLibJNI.getInstance().setRemPubBinKey(identifier, remPubKey);
		}
		throw new IllegalArgumentException("Public key must not be null.");
	}

	/**
	 * Grava a chave pública de terceiros, em string.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param remPubKey
	 *            Chave pública de terceiros, em string.
	 * @return <code>TRUE</code> se a chave foi carregada com sucesso,
	 *         <code>FALSE</code> caso contrário.
	 * @throws IllegalArgumentException
	 *             caso a chave pública seja null.
	 */
	public boolean setRemPubStrKey(long identifier, byte[] remPubKey) {
		if (remPubKey != null) {
			return CryptoLibJNI.getInstance().setRemPubStrKey(identifier, remPubKey);
		}
		throw new IllegalArgumentException("Public key must not be null.");
	}

	/**
	 * Encripta o buffer de dados passados.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param data
	 *            Dados a serem encriptados.
	 * @return Buffer encriptado.
	 * @throws IllegalArgumentException
	 *             se o buffer de dados for null.
	 */
	public byte[] asymEncrypt(long identifier, byte[] data) {
		if (data != null) {
			return CryptoLibJNI.getInstance().asymEncrypt(identifier, data);
		}
		throw new IllegalArgumentException("Data must not be null.");
	}

	/**
	 * Decripta o buffer de dados passados.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param crypted
	 *            Dados a serem decriptados.
	 * @return Buffer decriptado, ou <code>null</code> se houver erro.
	 * @throws IllegalArgumentException
	 *             se o buffer de dados for null.
	 */
	public byte[] asymDecrypt(long identifier, byte[] crypted) {
		// Only this method catches failures from the native call: they are printed and null is
		// returned, so callers must check for null rather than expect an exception.
		if (crypted != null) {
			byte[] decrypted = null;

			try {
				decrypted = CryptoLibJNI.getInstance().asymDecrypt(identifier, crypted);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return decrypted;
		}
		throw new IllegalArgumentException("Crypted data must not be null.");
	}

	/**
	 * Gera a chave simétrica do contexto.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser inicializado.
	 * @return <code>TRUE</code> se a chave foi gerada corretamente,
	 *         <code>FALSE</code> caso contrário.
	 */
	public boolean symmGenerateKeys(long identifier) {
		return CryptoLibJNI.getInstance().symmGenerateKeys(identifier);
	}

	/**
	 * Obtém a chave simétrica.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @return Chave simétrica.
	 */
	public byte[] getSymmKey(long identifier) {
		return CryptoLibJNI.getInstance().getSymmKey(identifier);
	}

	/**
	 * Grava a chave simétrica.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param key
	 *            Chave simétrica.
	 * @return <code>TRUE</code> se a chave foi gravada corretamente,
	 *         <code>FALSE</code> caso contrário.
	 * @throws IllegalArgumentException
	 *             caso a chave simétrica seja null.
	 */
	public boolean setSymmKey(long identifier, byte[] key) {
		// Null is refused before the key reaches native code.
		if (key != null) {
			return CryptoLibJNI.getInstance().setSymmKey(identifier, key);
		}
		throw new IllegalArgumentException("Symmetric key must not be null.");
	}

	/**
	 * Encripta o buffer simetricamente.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param plain
	 *            Buffer simples a ser encriptado.
	 * @return Buffer encriptado.
	 * @throws IllegalArgumentException
	 *             se o buffer de dados for null.
	 */
	public byte[] symmEncrypt(long identifier, byte[] plain) {
		if (plain != null) {
			return CryptoLibJNI.getInstance().symmEncrypt(identifier, plain);
		}
		throw new IllegalArgumentException("Data must not be null.");
	}

	/**
	 * Decripta o buffer simetricamente.
	 *
	 * @param identifier
	 *            Identificador do contexto a ser utilizado.
	 * @param encrypted
	 *            Buffer encriptado.
	 * @return Buffer decriptado.
	 * @throws IllegalArgumentException
	 *             se o buffer de dados for null.
	 */
	public byte[] symmDecrypt(long identifier, byte[] encrypted) {
		// Unlike asymDecrypt, any failure from the native call reaches the caller here.
		if (encrypted != null) {
			return CryptoLibJNI.getInstance().symmDecrypt(identifier, encrypted);
		}
		throw new IllegalArgumentException("Crypted data must not be null.");
	}
}
