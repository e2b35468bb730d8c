/*
 * Lists the operations a button can select, plus an unset state.
 */
package com.zalrafen;

public enum Operations
{
	NOT_DEFINED,
	COPY,
	MOVE,
	DELETE;
}
