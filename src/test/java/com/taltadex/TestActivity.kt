package com.taltadex

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/** RxAppCompatActivity is abstract: the tests host their views and fragments in this one. */
class TestActivity : RxAppCompatActivity()
