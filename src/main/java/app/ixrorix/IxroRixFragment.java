package app.ixrorix;

import app.placeholder.PlaceholderFragment;

public class IxroRixFragment extends PlaceholderFragment {
}
