package com.lordevia.kbc2015.dialoganimation;

import com.lordevia.kbc2015.effects.BaseEffects;
import com.lordevia.kbc2015.effects.Fall;
import com.lordevia.kbc2015.effects.Fliph;
import com.lordevia.kbc2015.effects.NewsPaper;
import com.lordevia.kbc2015.effects.RotateBottom;
import com.lordevia.kbc2015.effects.RotateLeft;
import com.lordevia.kbc2015.effects.Shake;
import com.lordevia.kbc2015.effects.SideFall;
import com.lordevia.kbc2015.effects.Slit;

/**
 * The opening effects of NiftyDialogBuilder, each with its effect class.
 */
public enum Effectstype {

    Fliph(Fliph.class),
    Fall(Fall.class),
    NewsPaper(NewsPaper.class),
    RotateBottom(RotateBottom.class),
    RotateLeft(RotateLeft.class),
    Shake(Shake.class),
    SideFall(SideFall.class),
    Slit(Slit.class);

    private Class<? extends BaseEffects> effectsClazz;

    private Effectstype(Class<? extends BaseEffects> mclass) {
        effectsClazz = mclass;
    }

    /**
     * A new instance of the effect class, so each dialog opening gets its own animator set.
     */
    public BaseEffects getAnimator() {
        try {
            return effectsClazz.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
