package oracle.olap.ExpressWorksheet;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * The worksheet's message boxes, shown over the worksheet's frame.
 */
public class Box
{
    private static Frame s_frame;

    public static void setFrame(Frame frame)
    {
        s_frame = frame;
    }

    public static void Info(String message)
    {
        JOptionPane.showMessageDialog(s_frame, message, title(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks a yes/no question; true for yes. The default answer is yes when
     * defaultYes, else no.
     */
    public static boolean Confirm(String message, boolean defaultYes)
    {
        Object[] options = { "Yes", "No" };
        int answer = JOptionPane.showOptionDialog(s_frame, message, title(), JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE, null, options,
                                                  options[defaultYes ? 0 : 1]);
        return answer == 0;
    }

    private static String title()
    {
        return Global.getMessage("00004", FrontEnd.VERSION);
    }
}
