package app.placeholder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The host of the plain activities outside this slice: its title is the class's simple name, and
 * it shows its extras as PlaceholderFragment shows arguments.
 */
public class PlaceholderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the runtime class, so a subclass shows its own name.
        setTitle(getClass().getSimpleName());
        // With no extras, only the title shows.
        setContentView(PlaceholderFragment.describe(this, getTitle(), getIntent().getExtras()));
    }
}
