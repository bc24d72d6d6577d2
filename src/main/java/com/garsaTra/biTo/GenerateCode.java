/*
 * Runs Loading's timed progress on its own layout, then opens WeDone.
 */
package com.garsaTra.biTo;

public class GenerateCode extends Loading {
	@Override
	int layout() {
		return R.layout.activity_generate_code;
	}

	@Override
	Class<?> next() {
		return WeDone.class;
	}
}
