// Stand-in for kotlinx.coroutines' renamed SupervisorJobImpl; hands on to SupervisorJob().
package Qb

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

class t0 : CompletableJob by SupervisorJob()
