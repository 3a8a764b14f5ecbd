package br.com.welmeren.debug.internal.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LauncherCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> programList = new ArrayList<String>();
	private List<String> parameterList = new ArrayList<String>();
	private String cacheFilePath = "";

	

	public LauncherCache(String cacheFilePath) {
		super();
		this.cacheFilePath = cacheFilePath;
		
		// Loading first and then saving straight back means that a missing or unreadable file is
		// rewritten with this object's current lists. When the file has just been created empty,
		// reading it fails and both lists stay empty.
		try {
			internalLoad();
			// This save is skipped when the load throws. A corrupt file is then left as it is on
			// disk, and the failure is only printed.
			internalSave();
		} catch (ClassNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

	/**
	 * Adiciona um programa ao início da lista de cache.
	 * Caso já existe, é removido e adicionado no início.
	 * @param programName programa a ser adicionado ao cache.
	 */
	public void addProgramToBeggining(String programName){
		addStringToBeggingOfList(programList, programName);		
	}
	
	/**
	 * Adiciona uma linha de parametro ao início da lista de cache.
	 * Caso já existe, é removida e adicionada no início.
	 * @param parameter
	 */
	public void addParameterToBeggining(String parameter){
		addStringToBeggingOfList(parameterList, parameter);		
	}
	
	public String[] getProgramsAsArray(){
		return getListAsArray(this.programList);
	}
	
	public String[] getParametersAsArray(){
		return getListAsArray(this.parameterList);
	}

	public List<String> getProgramList() {
		// A copy is returned, so callers cannot change the cache without going through the add
		// methods.
		return new ArrayList<String>(programList);
	}

	public List<String> getParameterList() {
		return new ArrayList<String>(parameterList);
	}
	
	/**
	 * Limpa todos os caches.
	 */
	public void cleanAllCaches(){
		this.programList.clear();
		this.parameterList.clear();
		
		// Clearing takes effect on disk immediately. A failure to write is only printed.
		save();
	}

	public void save(){
		try {
			internalSave();
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
	
	public void load(){
		try {
			internalLoad();
		} catch (ClassNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
	
	private void internalSave() throws FileNotFoundException, IOException{
		ObjectOutputStream os = null;
		try{
			// This truncates the file before writing. If serialization fails partway, the cache
			// file is left partial or empty.
			os = new ObjectOutputStream(new FileOutputStream(cacheFilePath));
			// Serializing this object also writes cacheFilePath, because that field is not
			// transient. copy ignores the stored path on load.
			os.writeObject(this);
			os.flush();
		} finally{
			if(os != null){
				os.close();
			}
		}
	}
	
	private void internalLoad() throws IOException, ClassNotFoundException{
		ObjectInputStream is = null;
		// The file is created if it is missing, so the open below never fails for that reason. An
		// empty file still makes the ObjectInputStream constructor throw an IOException.
		assureFileExistence(cacheFilePath);
		
		try{
			is = new ObjectInputStream(new FileInputStream(cacheFilePath));
			Object readObject = is.readObject();
			copy(readObject);
		}finally{
			if(is != null){
				is.close();
			}
		}
	}
	
	
	private void assureFileExistence(String serializedFile) throws IOException {

		File file = new File(serializedFile);
		if (!file.exists()) {
			file.createNewFile();
		}
	}

	/**
	 * Remove o <code>theString</code> da lista <code>theList</code> e
	 * insere-o na posição zero, transformando-se assim em um histórico de
	 * strings.
	 *
	 * @param theList
	 *            impactada pela operação.
	 * @param theString
	 *            a string a ser incluída no histórico.
	 */
	private void addStringToBeggingOfList(List<String> theList, String theString) {

		// Null and empty strings are ignored, so the history never holds them.
		if ((theString == null) || theString.isEmpty()) {
			return;
		}

		// remove deletes only the first equal element. Because every insert goes through this
		// method, each value appears at most once, with the most recent at index 0.
		theList.remove(theString);
		theList.add(0, theString);
	}
	
	/**
	 * Transforma a lista passada em array de Strings.
	 *
	 * @param theList a lista a ser convertida para array.
	 *
	 * @return o array resultante.
	 */
	private String[] getListAsArray(List<String> theList) {
		return theList.toArray(new String[theList.size()]);
	}
	
	/**
	 * Método que lida com a cópia dos atributos do objeto passado por
	 * parâmetro para este objeto.
	 *
	 * @param readObject o objeto fonte.
	 */
	private void copy(Object readObject) {
		// The stored object must be a LauncherCache, otherwise the cast throws ClassCastException.
		// Neither caller catches that exception.
		LauncherCache readLauncher = (LauncherCache)readObject;

		// The deserialized list instances are taken over directly, not copied.
		programList = readLauncher.programList;
		parameterList = readLauncher.parameterList;
	}

	/////////////////////////
	// Métodos padrão para serialização.
	/////////////////////////
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
	}
}
