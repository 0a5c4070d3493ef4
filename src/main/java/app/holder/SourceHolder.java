/*
 * Wraps one Source reference in a final field.
 */
package app.holder;

import app.source.Source;

public final class SourceHolder {
    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
