// Shrunk name of slf4j-api's Logger (the member names are the real ones).
package org.slf4j;

public interface c_2 extends Logger {
}
