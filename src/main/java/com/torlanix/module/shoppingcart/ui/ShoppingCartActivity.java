package com.torlanix.module.shoppingcart.ui;

import app.placeholder.PlaceholderActivity;

public class ShoppingCartActivity extends PlaceholderActivity {
}
