/*
 * Fixed user-facing error messages, one each for a malformed response, a parsing failure and a
 * general processing failure.
 */
package com.mob.learnlanguages.utils;

public interface BaseInterface {
     String UNEXPECTED_RESPONSE = "Whoops! Something is happen unexpectedly. Response is not in proper format.";

   String PARSING_ERROR = "Whoops! Something is happen unexpectedly. Exception in data parsing.";

   String EXCEPTION = "Whoops! Something is happen unexpectedly. Exception in data processing.";
}
