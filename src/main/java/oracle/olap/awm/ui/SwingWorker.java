package oracle.olap.awm.ui;

import javax.swing.SwingUtilities;

/**
 * Runs a task on its own thread: construct() computes the value there, then
 * finished() runs on the event thread. get() waits for the value.
 */
public abstract class SwingWorker {
  private Object m_value = null;
  private boolean m_done = false;
  private Thread m_thread = null;

  public SwingWorker() {
  }

  /**
   * Computes the value, on the worker thread.
   */
  public abstract Object construct();

  /**
   * Runs on the event thread once construct() has returned.
   */
  public void finished() {
  }

  /**
   * Starts the worker thread; returns at once.
   */
  public synchronized void start() {
    if (m_thread != null)
      return;
    m_thread = new Thread(new Runnable() {
        public void run() {
          Object value = null;
          try {
            value = construct();
          }
          finally {
            synchronized (SwingWorker.this) {
              m_value = value;
              m_done = true;
              SwingWorker.this.notifyAll();
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  finished();
                }
              });
          }
        }
      }, getClass().getName());
    m_thread.start();
  }

  /**
   * @return the value construct() returned, waiting for it if need be; null if
   *   the waiting thread is interrupted
   */
  public synchronized Object get() {
    while (!m_done) {
      try {
        wait();
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    return m_value;
  }

  public void interrupt() {
    final Thread t = m_thread;
    if (t != null)
      t.interrupt();
  }
}
