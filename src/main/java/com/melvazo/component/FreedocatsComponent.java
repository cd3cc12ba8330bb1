package com.melvazo.component;

import com.melvazo.module.CyvazoAppModule;
import com.melvazo.module.NetworkModule;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {CyvazoAppModule.class, NetworkModule.class})
public interface FreedocatsComponent {

    /*
        This has to be defined for every class.

        Add "Inject()" method for your classes.

        Make  sure "modules" contains all modules as .class attached to it.
    */

    void Inject(BaseActivity baseActivity);

    // Each overload fills only the fields of its declared type. A subclass passed in gets only
    // those fields, so each new class needs its own Inject method.
    void Inject(Controller controller);

}
