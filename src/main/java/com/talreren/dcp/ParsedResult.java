package com.talreren.dcp;

/**
 * The code parser's result type. The parser module is not part of this project; the type is only
 * named by the capture filter.
 */
public class ParsedResult {
}
