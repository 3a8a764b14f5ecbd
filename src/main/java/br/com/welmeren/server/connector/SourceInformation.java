/*
 * Holds the data of one source inside an update package: name, source type, build type, date and
 * size, all as strings. Each setter just replaces the value, with no checks or conversion.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.server.protheus.IProtheusSourceInfo;

/**
 * Dados de um fonte contido em um pacote de atualização.
 */
public class SourceInformation implements IProtheusSourceInfo {

	private String name;
	private String sourceType;
	private String buildType;
	/**
	 * Date and size are kept as text exactly as received; nothing here parses them.
	 */
	private String date;
	private String size;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getSourceType() {
		return sourceType;
	}

	@Override
	public void setSourceType(final String sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public String getBuildType() {
		return buildType;
	}

	@Override
	public void setBuildType(final String buildType) {
		this.buildType = buildType;
	}

	@Override
	public String getDate() {
		return date;
	}

	@Override
	public void setDate(final String date) {
		this.date = date;
	}

	@Override
	public String getSize() {
		return size;
	}

	@Override
	public void setSize(final String size) {
		this.size = size;
	}
}
