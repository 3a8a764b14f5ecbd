package br.com.welmeren.tds.messageservice.bean;

import java.util.Date;

/**
 * Atributos de dados enviados/recebidos a ser enviados para o metodo
 * MsStartBuild.
 * 
 * 
 */
public final class MSStartBuildInfo {

	private String environment = ""; 
	/**
	 * The build date defaults to the moment this object was created, not the moment it is sent.
	 */
	private Date dateBuild = new Date();
	private int buildType;
	/**
	 * No check keeps this to 0 or 1; any int is kept as given.
	 */
	private int defragRpo;
	private String digitalId = "";
	
	/**
	 * Retorna o ambiente de configuração atual.
	 * @return ambiente de configuração atual
	 */
	public String getEnvironment() {
		return this.environment;
	}
	
	/**
	 * Define o ambiente de configuração atual.
	 * @param environment ambiente de configuração atual
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	
	/**
	 * Retorna a data do build
	 * @return data do build
	 */
	public Date getDateBuild() {
		return this.dateBuild;
	}
	
	/**
	 * Define a data do build
	 * @param dateBuild data do build
	 */
	public void setDateBuild(Date dateBuild) {
		// The given Date is stored as is, so later changes to that Date object show up here.
		this.dateBuild = dateBuild;
	}
	
	/**
	 * Retorna o tipo de build
	 * @return tipo do build
	 */
	public int getBuildType() {
		return this.buildType;
	}
	
	/**
	 * Define o tipo do build
	 * @param buildType tipo do build
	 */
	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}
	
	/**
	 * Retorna indicador Defragment RPO (0=Não, 1=Sim)
	 * @return indicador defragment rpo
	 */
	public int getDefragRpo() {
		return this.defragRpo;
	}
	
	/**
	 * Define indicador Defragment RPO (0=Não, 1=Sim)
	 * @param defragRpo indicador defragment rpo
	 */
	public void setDefragRpo(int defragRpo) {
		this.defragRpo = defragRpo;
	}
	
	/**
	 * This starts empty, never null, unless a caller sets null.
	 */
	public String getDigitalId() {
		return digitalId;
	}
	
	public void setDigitalId(String digitalId) {
		this.digitalId = digitalId;
	}
}
