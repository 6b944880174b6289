package ocos.app.colortap;

import ocos.app.shadow.ShadowActivity;

/**
 * The colortap pack: the shadow game on the database's questions.
 */
public class ColorTapActivity extends ShadowActivity {

    @Override
    public String getPackKey() {
        return "ct-set";
    }
}
