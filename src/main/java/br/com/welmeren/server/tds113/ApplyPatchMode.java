/*
 * Modes a patch can be validated or applied with; ValidationPatchReturn stores one.
 */
package br.com.welmeren.server.tds113;

public enum ApplyPatchMode {

	VALIDATE_PATCH,
	APPLY_ALL,
	APPLY_NEWEST_ONLY,
	VALIDATE_ERROR,
	UNSIGNED
}
