package com.seltetix.create.app.v2;

import android.app.Application;

public class CreateAppApplication extends Application {
}
