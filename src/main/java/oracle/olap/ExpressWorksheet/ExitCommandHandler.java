package oracle.olap.ExpressWorksheet;

/**
 * The worksheet's own command EXIT: closes the worksheet as File &gt; Close does.
 */
class ExitCommandHandler extends BaseCommandHandler
{
    public String toString() { return "EXIT command handler"; }

    public boolean doHandle(CommandString command)
    {
        if (!"EXIT".equals(command.getCommand()) || command.getArgCount() != 0)
            return false;
        getFrontEnd().closeWindowAndSocket();
        return true;
    }
}
