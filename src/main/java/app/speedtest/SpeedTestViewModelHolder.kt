package app.speedtest

/** The speed-test state's listener: the Wi-Fi screen's view model that receives its progress. */
class SpeedTestViewModelHolder(val viewModel: SpeedTestViewModel)
