/*
 * Launch activity that opens GameAct without animation whether base startup succeeds or fails. On
 * failure it does nothing if the activity is already finishing.
 */
package pack.mania.traffic.jam.puzzle;

import com.common.common.UserApp;

import start.BaseStartAct;

public class StartAct extends BaseStartAct {

    @Override
    public void initFail() {
        if (isFinishing())
            return;
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }

    @Override
    public void initSuccess() {
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }
}
