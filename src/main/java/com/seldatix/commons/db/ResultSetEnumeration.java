/*
 * Adapts a JDBC ResultSet into an Enumeration whose elements the subclass's transform builds from
 * the current row. hasMoreElements advances the cursor and caches the answer in checked and
 * hasMore. nextElement consumes that cached answer, advances the cursor itself only when no check
 * came first, and then clears checked. When next() reports no more rows, the result set is closed
 * if closeOnEnd is set; finalize closes it if closeOnFinalize is set, and closed prevents a second
 * close. SQLExceptions surface as RuntimeExceptions that wrap them.
 */
package com.seldatix.commons.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public abstract class ResultSetEnumeration
    implements Enumeration
{

    public ResultSetEnumeration(ResultSet rs)
    {
        checked = false;
        hasMore = false;
        closeOnEnd = true;
        closeOnFinalize = true;
        closed = false;
        resultSet = rs;
    }

    public final synchronized boolean hasMoreElements()
    {
        try
        {
            // An earlier check already moved the cursor, so repeated calls return the cached
            // answer instead of calling next() again and skipping a row.
            if(checked)
                return hasMore;
            checked = true;
            hasMore = resultSet.next();
            if(!hasMore)
                checkCloseOnEnd();
            return hasMore;
        }
        catch(SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    private void checkCloseOnEnd()
        throws SQLException
    {
        if(closeOnEnd && !closed)
        {
            resultSet.close();
            closed = true;
        }
    }

    public final boolean isCloseOnEnd()
    {
        return closeOnEnd;
    }

    public final boolean isCloseOnFinalize()
    {
        return closeOnFinalize;
    }

    public final synchronized Object nextElement()
    {
        Object obj;
        try
        {
            if(!checked)
                hasMore = resultSet.next();
            if(!hasMore)
            {
                checkCloseOnEnd();
                throw new NoSuchElementException();
            }
            obj = transform(resultSet);
        }
        catch(SQLException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            // This runs even when an exception is thrown, so the following call advances the
            // cursor again.
            checked = false;
        }
        return obj;
    }

    public final void setCloseOnEnd(boolean flag)
    {
        closeOnEnd = flag;
    }

    public final void setCloseOnFinalize(boolean flag)
    {
        closeOnFinalize = flag;
    }

    protected void finalize()
        throws Throwable
    {
        try
        {
            if(closeOnFinalize && !closed)
            {
                resultSet.close();
                closed = true;
            }
        }
        finally
        {
            super.finalize();
        }
    }

    protected abstract Object transform(ResultSet resultset);

    public final ResultSet getResultSet()
    {
        return resultSet;
    }

    private ResultSet resultSet;
    private boolean checked;
    private boolean hasMore;
    private boolean closeOnEnd;
    private boolean closeOnFinalize;
    private boolean closed;
}
