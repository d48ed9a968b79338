package com.selrira.midapp.ast.api.messaging;

import app.activation.Logger;

/**
 * Internal logging facility for sdk development and debugging. Should not be used within normal operation of the application.
 * If used in a course of proposes it should only be used as singleton.
 *
 */
@Deprecated
public enum  AstLogging {

    /**
     * As an enum with a single constant, LOG is the only instance, which gives the singleton use
     * the class comment asks for.
     */
    LOG;

    /**
     * invokes log operation with given argument
     * @param value to log
     * @return log obj
     */
    public final synchronized @Deprecated
    AstLogging d(double value) {
        // Every method is synchronized on LOG, so entries appended from several threads between
        // tag and flush do not interleave within a call.
        Logger.LOG.append(value);
        return this;
    }

    /**
     * invokes log operation with given argument
     * @param value to log
     * @return log obj
     */
    public final synchronized @Deprecated AstLogging d(int value) {
        Logger.LOG.appendInt(value);
        return this;
    }

    /**
     * invokes log operation with given argument
     * @param value to log
     * @return log obj
     */
    public final synchronized @Deprecated <E extends Enum<E>> AstLogging d(E value) {
        Logger.LOG.append(value);
        return this;
    }

    /**
     * invokes log operation with given argument
     * @param value to log
     * @return log obj
     */
    public final synchronized @Deprecated AstLogging d(String value) {
        Logger.LOG.appendText(value);
        return this;
    }

    /**
     * invokes log operation with given argument
     * @param value to log
     * @return log obj
     */
    public final synchronized @Deprecated AstLogging d(boolean value) {
        Logger.LOG.append(value);
        return this;
    }

    /**
     * writes out the message(s)
     */
    public final synchronized @Deprecated void flush() {
        // The flush method only appends a newline; it ends the entry that tag began.
        Logger.LOG.appendNewline();
    }

    /**
     * marks the log entry with given tag
     * @param tag used to mark further log entries
     * @return log instance
     */
    public final synchronized @Deprecated AstLogging tag(final String tag) {
        // Entries are prefixed with "App-", so a tag "X" becomes "App-X", keeping app entries
        // apart from entries the SDK writes itself.
        Logger.LOG.beginEntry("App-" + tag);
        return this;
    }
}
