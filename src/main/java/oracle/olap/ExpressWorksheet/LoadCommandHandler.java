package oracle.olap.ExpressWorksheet;

/**
 * The worksheet's own command LOAD &lt;class&gt;: adds the command handler of
 * that class (a BaseCommandHandler with a constructor without arguments) to
 * the worksheet. LOAD of anything else is left to the other handlers.
 */
class LoadCommandHandler extends BaseCommandHandler
{
    public String toString() { return "LOAD command handler"; }

    public boolean doHandle(CommandString command)
    {
        if (!"LOAD".equals(command.getCommand()) || command.getArgCount() != 1)
            return false;
        Class handlerClass;
        try
        {
            handlerClass = Class.forName(command.getArg(1));
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
        catch (LinkageError e)
        {
            return false;
        }
        if (!BaseCommandHandler.class.isAssignableFrom(handlerClass))
            return false;
        if (getFrontEnd().loadCommandHandler(handlerClass))
            reply(command, "Command handler " + handlerClass.getName() + " loaded.");
        else
            reply(command, "Could not load command handler " + handlerClass.getName() + ".");
        return true;
    }
}
