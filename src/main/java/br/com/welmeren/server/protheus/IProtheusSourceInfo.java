package br.com.welmeren.server.protheus;

/**
 * The Interface IProtheusSourceInfo.
 *
 */
public interface IProtheusSourceInfo {

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	String getName();

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	void setName(String name);

	/**
	 * Gets the source type.
	 *
	 * @return the source type
	 */
	String getSourceType();

	/**
	 * Sets the source type.
	 *
	 * @param sourceType the new source type
	 */
	void setSourceType(String sourceType);

	/**
	 * Gets the build type.
	 *
	 * @return the build type
	 */
	String getBuildType();

	/**
	 * Sets the build type.
	 *
	 * @param buildType the new build type
	 */
	void setBuildType(String buildType);

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	String getDate();

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	void setDate(String date);

	/**
	 * Gets the size.
	 *
	 * @return the size
	 */
	String getSize();

	/**
	 * Sets the size.
	 *
	 * @param size the new size
	 */
	void setSize(String size);
}
