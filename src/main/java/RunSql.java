/**
 * Prepares a query and starts it on a minimum-priority thread in Sui's thread group. A null query
 * becomes empty, the text is upper-cased when Sui's setting is "Y", comments are stripped and a
 * PANEL value is taken. Type "J" runs RunDerby with the query only; every other type runs RunIt
 * with the panel, and type "S" first rejects a blank query with a message.
 */
public class RunSql {

    public RunSql(String qry, String typ) {

        String pan;
        ThreadGroup tg = Sui.GetTg();

        if (qry == null) {
            qry = "";
        }
        if (Sui.getSQLToUcase().equals("Y")) {
            qry = qry.toUpperCase();
        }
        RemComm rc = new RemComm();
        qry = rc.Remove(qry, Sui.getCommentString());
        pan = rc.getVal("PANEL");

        if (typ.equals("S")) {

            if (qry.trim().length() <= 0) {
                Sui.SetMsg("Ignoring empty query", "E", "E");
                return;
            }

            Thread Thd = new Thread(tg, new RunIt(qry, pan, typ));
            Thd.setPriority(Thread.MIN_PRIORITY);
            Thd.start();
        } else if (typ.equals("J")) {
            Thread Thd = new Thread(tg, new RunDerby(qry));
            Thd.setPriority(Thread.MIN_PRIORITY);
            Thd.start();

        } else {
            Thread Thd = new Thread(tg, new RunIt(qry, pan, typ));
            Thd.setPriority(Thread.MIN_PRIORITY);
            Thd.start();
        }
    }
}
