package oracle.olap.ExpressWorksheet;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler of the worksheet's commands. Each handler made joins the front
 * end's chain; handle() offers a command to the handlers, the one made last
 * first, until one takes it (doHandle returns true). FrontEnd makes the handler
 * that sends commands to the server (dbms_aw or SQL) first, so it gets whatever
 * the others (files, edit, the worksheet's own commands) leave.
 */
public abstract class BaseCommandHandler
{
    private static final List<BaseCommandHandler> s_handlers = new ArrayList<BaseCommandHandler>();
    private static FrontEnd s_frontEnd;

    public BaseCommandHandler()
    {
        synchronized (s_handlers)
        {
            s_handlers.add(0, this);
        }
    }

    /**
     * The front end whose commands are handled; a new chain of handlers starts.
     */
    public static void setFrontEnd(FrontEnd frontEnd)
    {
        synchronized (s_handlers)
        {
            s_handlers.clear();
            s_frontEnd = frontEnd;
        }
    }

    public FrontEnd getFrontEnd()
    {
        return s_frontEnd;
    }

    /**
     * Called once a handler loaded by its class has joined the chain.
     */
    public void initialize()
    {
        WksDebug.println(this, "loaded; " + s_handlers.size() + " command handlers");
    }

    /**
     * Handles the command if it is this handler's; false passes it on.
     */
    public abstract boolean doHandle(CommandString command);

    /**
     * Offers the command to the handlers; false when none took it.
     */
    public static boolean handle(CommandString command)
    {
        BaseCommandHandler[] handlers;
        synchronized (s_handlers)
        {
            handlers = s_handlers.toArray(new BaseCommandHandler[s_handlers.size()]);
        }
        for (int i = 0; i < handlers.length; i++)
        {
            if (handlers[i].doHandle(command))
                return true;
        }
        return false;
    }

    /**
     * Drops all handlers.
     */
    public static void dispose()
    {
        synchronized (s_handlers)
        {
            s_handlers.clear();
            s_frontEnd = null;
        }
    }

    /**
     * Shows a command of the worksheet's own and its answer in the output area,
     * followed by the prompt.
     */
    protected void reply(CommandString command, String answer)
    {
        getFrontEnd().sendToOutputArea(command + "\n" + answer + "\n->");
    }
}
