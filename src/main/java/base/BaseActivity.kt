package base

import androidx.appcompat.app.AppCompatActivity

/** Plain base of the screens that set up their own layout and bars. */
open class BaseActivity : AppCompatActivity()
