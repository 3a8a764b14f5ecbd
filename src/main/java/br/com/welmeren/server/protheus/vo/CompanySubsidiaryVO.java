/*
 * Immutable holder pairing a company's name and code with one subsidiary's name and code, all set
 * once through the constructor and read back through getters.
 */
package br.com.welmeren.server.protheus.vo;

public final class CompanySubsidiaryVO {

	private String companyName;
	private String companyCode;
	
	private String subsidiaryName;
	private String subsidiaryCode;
	
	/**
	 * No argument is checked, so any of the four fields may be null.
	 */
	public CompanySubsidiaryVO(String companyName, String companyCode, String subsidiaryName, String subsidiaryCode) {

		this.companyName = companyName;
		this.companyCode = companyCode;
		this.subsidiaryName = subsidiaryName;
		this.subsidiaryCode = subsidiaryCode;
	}
	
	public String getCompanyName() {
		
		return this.companyName;
	}
	
	public String getCompanyCode(){
		
		return this.companyCode;
	}
	
	public String getSubsidiaryName(){
		
		return this.subsidiaryName;
	}
	
	public String getSubsidiaryCode(){
		
		return this.subsidiaryCode;
	}
	
}
