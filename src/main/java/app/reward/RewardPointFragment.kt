package app.reward

import app.placeholder.PlaceholderFragment

class RewardPointFragment : PlaceholderFragment()
