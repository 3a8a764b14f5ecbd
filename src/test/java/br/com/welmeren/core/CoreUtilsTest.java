/*
 * Checks that wildcardToRegExp turns '?' into exactly one character and '*' into any run, anchors
 * the result to the whole name, and keeps '(', ')', '.' and '+' literal. The tests call find()
 * with a case-insensitive flag, so the anchoring must come from the generated pattern itself.
 */
package br.com.welmeren.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * O filtro --filterprogram da compilação passa por wildcardToRegExp.
 */
class CoreUtilsTest {

	@Test
	void wildcardMatchesWholeNameAndEscapesRegexCharacters() {
		Pattern pattern = Pattern.compile("(?i)" + CoreUtils.wildcardToRegExp("fat?(1).prw"));

		assertTrue(pattern.matcher("FATA(1).PRW").find());
		assertFalse(pattern.matcher("fatab(1).prw").find());
		assertFalse(pattern.matcher("xfata(1).prw").find());
		assertFalse(pattern.matcher("fata1.prw").find());

		Pattern plus = Pattern.compile("(?i)" + CoreUtils.wildcardToRegExp("c++*.prw"));
		assertTrue(plus.matcher("c++lib.prw").find());
		assertFalse(plus.matcher("cccc.prw").find());
	}
}
